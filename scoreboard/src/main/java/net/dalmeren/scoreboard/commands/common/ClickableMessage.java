/*
 * Wraps chat text in one component that runs a command when clicked and can show hover text.
 */
package net.dalmeren.scoreboard.commands.common;

import javax.annotation.Nullable;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

public class ClickableMessage {

    private final TextComponent message;

    public ClickableMessage(@Nullable String message, @Nullable String hoverMessage, String onClickCommand) {

        // Null text becomes empty. '&' codes then turn into color codes, and the parsed parts sit
        // under one parent so the click and hover apply to all of them.
        message = (message == null) ? "" : message;

        this.message = new TextComponent(TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&',message)));

        // The slash is added here, so callers pass "template list 2" to run "/template list 2".
        this.message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,"/" + onClickCommand));

        if(hoverMessage != null){
            this.message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(hoverMessage)));
        }
    }

    public TextComponent toTextComponent(){
        return message;
    }

}
