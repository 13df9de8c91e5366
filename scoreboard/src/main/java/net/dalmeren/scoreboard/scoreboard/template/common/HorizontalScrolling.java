/*
 * Holds the horizontal scrolling settings that Gson reads from or writes to JSON, with each
 * exposed field mapped to the JSON key of the same name. equals and hashCode use the same four
 * fields, so two instances built from identical JSON are equal and hash alike. direction is a free
 * string that is not checked here. Because equals uses instanceof, a subclass instance can compare
 * equal to a plain one.
 */
package net.dalmeren.scoreboard.scoreboard.template.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

class HorizontalScrolling implements Serializable {
    private static final long serialVersionUID = 2804093032975415006L;
    @SerializedName("enabled")
    @Expose
    public boolean enabled;
    @SerializedName("always")
    @Expose
    public boolean always;
    @SerializedName("ifTooLong")
    @Expose
    public boolean ifTooLong;
    @SerializedName("direction")
    @Expose
    public String direction;

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("enabled", enabled).append("always", always).append("ifTooLong", ifTooLong).append("direction", direction).toString();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(enabled).append(ifTooLong).append(direction).append(always).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HorizontalScrolling)) {
            return false;
        }
        HorizontalScrolling rhs = ((HorizontalScrolling) other);
        // A null direction on both sides counts as equal, because EqualsBuilder treats two nulls
        // as equal.
        return new EqualsBuilder().append(enabled, rhs.enabled).append(ifTooLong, rhs.ifTooLong).append(direction, rhs.direction).append(always, rhs.always).isEquals();
    }
}
