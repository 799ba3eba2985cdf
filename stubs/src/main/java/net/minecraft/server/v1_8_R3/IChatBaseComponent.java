// Stand-in for Minecraft's chat component: a JSON chat message parsed through Gson, its text, its extra parts
// and a part's click command; as a line of text, each click command follows its part as "(click: COMMAND)".
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class IChatBaseComponent {

    private String text = "";
    private List<IChatBaseComponent> extra = new ArrayList<>();
    private ClickEvent clickEvent;

    private static class ClickEvent {
        private String value;
    }

    @Override
    public String toString() {
        StringBuilder line = new StringBuilder(text);
        if (clickEvent != null) {
            line.append(" (click: ").append(clickEvent.value).append(")");
        }
        extra.forEach(line::append);
        return line.toString();
    }

    public static class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            return new Gson().fromJson(json, IChatBaseComponent.class);
        }
    }
}
