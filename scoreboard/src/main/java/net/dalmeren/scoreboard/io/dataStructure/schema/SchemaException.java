/*
 * Checked exception raised when content fails its schema check.
 */
package net.dalmeren.scoreboard.io.dataStructure.schema;

public class SchemaException extends Exception {

}
