package standin;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.engineio.server.utils.ParseQS;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's socket.io server (http/ServerTypeConstant.SOCKET_LIVE_URL and
 * SOCKET_LETTER_URL: namespaces /live and /letter, websocket transport). A client joins one room,
 * named from its connection query: in /live the room of its "shopid" (LiveActivity), in /letter
 * the pair of "usertoken" and "friend_token" (PrivateMessageChatRoomActivity), so both sides of a
 * private chat share one room. Every event a client emits goes to the other clients of its room.
 * ApiStandIn's "push" rule sends a "message" event to a room, as the real server does when a
 * comment or a letter is posted over HTTP.
 */
public class SocketStandIn {

    private final EngineIoServer engine = new EngineIoServer();
    private final SocketIoServer io = new SocketIoServer(engine);
    /** Connected sockets per namespace, with their room, to push to a room leaving some out. */
    private final Map<SocketIoSocket, String> rooms = new ConcurrentHashMap<>();

    public SocketStandIn() {
        for (String name : new String[]{"/live", "/letter"}) {
            SocketIoNamespace namespace = io.namespace(name);
            namespace.on("connection", args -> {
                SocketIoSocket socket = (SocketIoSocket) args[0];
                String room = room(name, socket.getInitialQuery());
                socket.joinRoom(room);
                rooms.put(socket, room);
                socket.registerAllEventListener((event, eventArgs) -> socket.broadcast(room, event, eventArgs));
                socket.on("disconnect", a -> rooms.remove(socket));
            });
        }
    }

    /** The room a client joins: /letter pairs the two tokens, every other namespace uses shopid. */
    static String room(String namespace, Map<String, String> query) {
        if (namespace.equals("/letter")) {
            return pair(query.get("usertoken"), query.get("friend_token"));
        }
        return String.valueOf(query.get("shopid"));
    }

    /** Names the room of two users the same whichever of them is first. */
    static String pair(String a, String b) {
        String[] both = {String.valueOf(a), String.valueOf(b)};
        Arrays.sort(both);
        return both[0] + "|" + both[1];
    }

    /**
     * Sends {"data": data} as a "message" event to the clients of a room in a namespace, except
     * those that connected with the usertoken "except" (the sender, whose screen shows it already).
     */
    public void push(String namespace, String room, String data, String except) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<SocketIoSocket, String> entry : rooms.entrySet()) {
            SocketIoSocket socket = entry.getKey();
            if (entry.getValue().equals(room) && socket.getNamespace().getName().equals(namespace)
                    && (except == null || !except.equals(socket.getInitialQuery().get("usertoken")))) {
                socket.send("message", message);
            }
        }
    }

    public void shutdown() {
        engine.shutdown();
    }

    /** The servlet for /socket.io/*: websocket upgrades go to engine.io, plain requests too. */
    public JettyWebSocketServlet servlet() {
        return new JettyWebSocketServlet() {
            @Override
            protected void configure(JettyWebSocketServletFactory factory) {
                factory.setCreator((request, response) -> new Endpoint(engine, request.getQueryString(), request.getHeaders()));
            }

            @Override
            protected void service(jakarta.servlet.http.HttpServletRequest req, jakarta.servlet.http.HttpServletResponse resp)
                    throws jakarta.servlet.ServletException, IOException {
                if ("websocket".equalsIgnoreCase(req.getHeader("Upgrade"))) {
                    super.service(req, resp);
                } else {
                    engine.handleRequest(req, resp);
                }
            }
        };
    }

    /** One websocket connection handed to engine.io (the role of engine.io-server-jetty's handler). */
    public static class Endpoint extends EngineIoWebSocket implements Session.Listener.AutoDemanding {
        private final EngineIoServer engine;
        private final Map<String, String> query;
        private final Map<String, List<String>> headers;
        private Session session;

        Endpoint(EngineIoServer engine, String queryString, Map<String, List<String>> headers) {
            this.engine = engine;
            this.query = queryString == null ? new HashMap<>() : ParseQS.decode(queryString);
            this.headers = headers;
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            engine.handleWebSocket(this);
        }

        @Override
        public void onWebSocketText(String message) {
            emit("message", message);
        }

        @Override
        public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            emit("message", (Object) bytes);
            callback.succeed();
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason, Callback callback) {
            emit("close");
            callback.succeed();
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            emit("error", "write error", cause.getMessage());
        }

        @Override
        public Map<String, String> getQuery() {
            return query;
        }

        @Override
        public Map<String, List<String>> getConnectionHeaders() {
            return headers;
        }

        @Override
        public void write(String message) {
            session.sendText(message, Callback.NOOP);
        }

        @Override
        public void write(byte[] message) {
            session.sendBinary(ByteBuffer.wrap(message), Callback.NOOP);
        }

        @Override
        public void close() {
            if (session.isOpen()) {
                session.close();
            }
        }
    }
}
