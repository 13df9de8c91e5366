/*
 * Describes one downloadable jar by repository, group, artifact and version. It also holds a class
 * name used after loading to confirm the jar is present.
 */
package net.dalmeren.scoreboard.io.dependencies;

public class ShadingJar {

    public enum Repository {
        MAVEN_CENTRAL("central.maven.org/maven2/");

        private final String url;

        Repository(String url) {
            this.url = url;
        }
    }

    private final Repository repository;
    private final String group;
    private final String artifact;
    private final String version;
    private final String searchForClass;

    public ShadingJar(Repository repository, String group, String artifact, String version, String searchForClass) {
        this.repository = repository;
        this.group = group;
        this.artifact = artifact;
        this.version = version;
        this.searchForClass = searchForClass;
    }

    String getSearchForClass() {
        return searchForClass;
    }

    String getArtifact() {
        return artifact;
    }

    /**
     * The group is inserted as given, so it must already use slashes. Example: group org/foo,
     * artifact bar and version 1.0 end the URL in org/foo/bar/1.0/bar-1.0.jar.
     */
    String getUrl() {
        return "https://" + repository.url + group + "/" + artifact + "/" + version + "/" + artifact + "-" + version + ".jar";
    }

    String getFileName() {
        return artifact + "-" + version + ".jar";
    }
}
