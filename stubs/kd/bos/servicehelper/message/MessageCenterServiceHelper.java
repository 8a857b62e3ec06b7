// Host stand-in: the message centre. It prints and keeps what it is given and sends nothing.
package kd.bos.servicehelper.message;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterServiceHelper {
    private static final List<String> SENT = new ArrayList<>();

    public static synchronized void send(String channel, String receiver, String content) {
        String message = "[" + channel + " -> " + receiver + "] " + content;
        System.out.println(message);
        SENT.add(message);
    }

    public static synchronized List<String> getSent() {
        return new ArrayList<>(SENT);
    }

    public static synchronized void clear() {
        SENT.clear();
    }
}
