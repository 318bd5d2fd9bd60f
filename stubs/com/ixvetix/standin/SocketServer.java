/*
 * Stand-in for the IM server's socket (ws://<server>/im/socket, the address ImSdk.changeIp is given
 * from AppConfig.getWebSocket()): a minimal WebSocket server (RFC 6455 handshake, unmasked text
 * frames to the client) on the stand-in's own port. It takes each connection there: the socket's
 * upgrade it answers itself and keeps, by the userId and access_token of its query; every other
 * connection it passes on, byte for byte, to the HTTP stand-in behind it. push() sends an event
 * (JSON) to a user's sockets.
 */
package com.ixvetix.standin;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocketServer {
    private static ServerSocket front;
    /** The open sockets: {userId, token, Socket}. */
    private static final List<Object[]> CLIENTS = new CopyOnWriteArrayList<>();

    static synchronized void start(int port, int httpPort) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        front = server;
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> take(s, httpPort)).start();
                } catch (IOException ignored) {
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    static synchronized void stop() {
        try {
            if (front != null) front.close();
            for (Object[] c : CLIENTS) ((Socket) c[2]).close();
        } catch (IOException ignored) {
        }
        CLIENTS.clear();
        front = null;
    }

    /** Sends event to the sockets of userId, except one signed in with exceptToken. */
    public static void push(Object userId, String exceptToken, Map<String, Object> event) {
        byte[] text = StandInServer.GSON.toJson(event).getBytes(StandardCharsets.UTF_8);
        for (Object[] c : CLIENTS) {
            if (!String.valueOf(userId).equals(c[0]) || String.valueOf(c[1]).equals(exceptToken)) continue;
            try {
                OutputStream out = ((Socket) c[2]).getOutputStream();
                synchronized (out) {
                    out.write(0x81);
                    if (text.length < 126) {
                        out.write(text.length);
                    } else {
                        out.write(126);
                        out.write(text.length >> 8);
                        out.write(text.length & 0xff);
                    }
                    out.write(text);
                    out.flush();
                }
            } catch (IOException e) {
                CLIENTS.remove(c);
            }
        }
    }

    /** Whether userId has a socket open. */
    public static boolean connected(Object userId) {
        return CLIENTS.stream().anyMatch(c -> String.valueOf(userId).equals(c[0]));
    }

    /** A meeting call's event to userId: businessType meeting_call, the action, the meeting, param the pairs. */
    public static void pushCall(Object userId, String action, Object meetingId, Object... param) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < param.length; i += 2) p.put((String) param[i], String.valueOf(param[i + 1]));
        pushMeeting(userId, "meeting_call", action, meetingId, p);
    }

    /** A meeting's event to userId: bizType meeting, the businessType and action, bizId the meeting, the param. */
    public static void pushMeeting(Object userId, String businessType, String action, Object meetingId, Map<String, Object> param) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("bizType", "meeting");
        event.put("businessType", businessType);
        event.put("action", action);
        event.put("bizId", meetingId);
        event.put("param", param);
        push(userId, null, event);
    }

    private static void take(Socket s, int httpPort) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            in.mark(65536);
            StringBuilder head = new StringBuilder();
            int b;
            while (!head.toString().endsWith("\r\n\r\n") && head.length() < 65536 && (b = in.read()) >= 0) head.append((char) b);
            Matcher key = Pattern.compile("(?i)Sec-WebSocket-Key: *(\\S+)").matcher(head);
            if (head.toString().startsWith("GET /im/socket") && key.find()) {
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                s.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                Matcher user = Pattern.compile("userId=([^& ]*)").matcher(head);
                Matcher token = Pattern.compile("access_token=([^& ]*)").matcher(head);
                Object[] client = {user.find() ? user.group(1) : null, token.find() ? token.group(1) : null, s};
                CLIENTS.add(client);
                // what the client sends (pings, its close) is read and dropped until it goes
                while (in.read() >= 0) {
                }
                CLIENTS.remove(client);
                s.close();
                return;
            }
            in.reset();
            Socket http = new Socket("127.0.0.1", httpPort);
            new Thread(() -> pipe(in, http, true)).start();
            pipe(http.getInputStream(), s, false);
            http.close();
        } catch (Exception ignored) {
        } finally {
            if (!CLIENTS.stream().anyMatch(c -> c[2] == s)) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Copies in to the socket to; at its end, the request side only ends its output, the answer side closes. */
    private static void pipe(InputStream in, Socket to, boolean request) {
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = in.read(buf)) > 0) to.getOutputStream().write(buf, 0, n);
            if (request) to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
