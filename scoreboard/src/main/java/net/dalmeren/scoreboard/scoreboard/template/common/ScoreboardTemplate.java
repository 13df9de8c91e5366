/*
 * Top-level scoreboard template that Gson fills from JSON: a title, a sidebar switch, the ordered
 * text lines and a nested premium settings object, each under the JSON key of its own name.
 * Equality covers all four fields and hashCode hashes the same set, so equal templates share a
 * hash code even when lines or the settings are null.
 */
package net.dalmeren.scoreboard.scoreboard.template.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import net.dalmeren.scoreboard.scoreboard.customScoreboard.CustomScoreboardPremiumSettings;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ScoreboardTemplate implements Serializable {
    private static final long serialVersionUID = -2228421524035146802L;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("isSidebarEnabled")
    @Expose
    public boolean isSidebarEnabled;
    @SerializedName("lines")
    @Expose
    public List<String> lines = null;
    @SerializedName("customScoreboardPremiumSettings")
    @Expose
    public CustomScoreboardPremiumSettings customScoreboardPremiumSettings;

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("title", title).append("isSidebarEnabled", isSidebarEnabled).append("lines", lines).append("customScoreboardPremiumSettings", customScoreboardPremiumSettings).toString();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(title).append(customScoreboardPremiumSettings).append(lines).append(isSidebarEnabled).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ScoreboardTemplate)) {
            return false;
        }
        ScoreboardTemplate rhs = ((ScoreboardTemplate) other);
        return new EqualsBuilder().append(title, rhs.title).append(customScoreboardPremiumSettings, rhs.customScoreboardPremiumSettings).append(lines, rhs.lines).append(isSidebarEnabled, rhs.isSidebarEnabled).isEquals();
    }

}
