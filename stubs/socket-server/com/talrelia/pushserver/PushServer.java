// Stand-in for the push server that the socket channel (com.talrelia.cknetworking) connects to, a service that
// is not served: a TCP server on 127.0.0.1 that accepts connections and records each line it receives.
package com.talrelia.pushserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PushServer implements Closeable {

    private final ServerSocket serverSocket;
    private final List<String> messages = new ArrayList<>();
    private int connections;

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public PushServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "push-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** "host:port", the form of the app's socket server setting. */
    public String getAddress() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public synchronized int getConnectionCount() {
        return connections;
    }

    public synchronized List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Waits up to timeoutMillis until at least count connections were accepted; true if they were. */
    public synchronized boolean awaitConnections(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (connections < count && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
        return connections >= count;
    }

    /** Waits up to timeoutMillis until at least count lines have arrived; returns the lines received. */
    public synchronized List<String> awaitMessages(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (messages.size() < count && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
        return getMessages();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                synchronized (this) {
                    connections++;
                    notifyAll();
                }
                Thread reader = new Thread(() -> read(client), "push-server-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void read(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("push-server <- " + line);
                synchronized (this) {
                    messages.add(line);
                    notifyAll();
                }
            }
        } catch (IOException e) {
            // connection dropped
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    /** Runs alone: java -cp target/classes com.talrelia.pushserver.PushServer [port] */
    public static void main(String[] args) throws Exception {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("push-server listening on " + server.getAddress());
        Thread.currentThread().join();
    }
}
