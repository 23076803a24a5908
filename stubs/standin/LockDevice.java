// Stand-in for the Bluetooth lock (a device): answers the app's frames from its settings (locks.properties) and state.
package standin;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Consumer;

public class LockDevice {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final int DONE = 0x10, REFUSED = 0x11, MORE = 0x24, WRONG_CODE = 0x1A;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<LockDevice> LOCKS = load();

    private final String name, mac, code, once;
    private final int openType, millivolts, software, hardware;
    /** Users: {phone as 12 digits, password, validity YYMMDDhhmm}. */
    private final List<String[]> users = new ArrayList<>();
    private boolean alarm, open;
    public boolean inRange;
    /** How long each notification takes to reach the phone, in ms (a slow radio); 0: at once. */
    public int latency;
    private int opens;
    // the live link: where notifications go, who to tell when the lock ends it, and its session
    private Consumer<byte[]> sink;
    private Runnable onDrop;
    private boolean codeGiven, authenticated;
    private int r = -1;

    private LockDevice(Properties p, String id) {
        name = p.getProperty(id + ".name");
        mac = p.getProperty(id + ".mac");
        code = p.getProperty(id + ".code");
        once = p.getProperty(id + ".once");
        openType = Integer.parseInt(p.getProperty(id + ".openType", "0"));
        millivolts = Integer.parseInt(p.getProperty(id + ".mv"));
        software = Integer.parseInt(p.getProperty(id + ".sw"));
        hardware = Integer.parseInt(p.getProperty(id + ".hw"));
        alarm = "1".equals(p.getProperty(id + ".alarm"));
        open = "1".equals(p.getProperty(id + ".open"));
        inRange = !"0".equals(p.getProperty(id + ".inRange"));
        for (String u : p.getProperty(id + ".users", "").split(",")) {
            String[] f = u.trim().split("/");
            if (f.length == 3) users.add(new String[] {pad12(f[0]), f[1], f[2]});
        }
    }

    private static List<LockDevice> load() {
        Properties p = new Properties();
        try (InputStream in = LockDevice.class.getResourceAsStream("locks.properties")) {
            if (in == null) throw new IllegalStateException("standin/locks.properties not on the class path");
            p.load(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        List<LockDevice> list = new ArrayList<>();
        for (String id : p.getProperty("locks").split(",")) list.add(new LockDevice(p, id.trim()));
        return List.copyOf(list);
    }

    public static List<LockDevice> all() { return LOCKS; }

    public static LockDevice byMac(String mac) {
        for (LockDevice l : LOCKS) if (l.mac.equalsIgnoreCase(String.valueOf(mac))) return l;
        return null;
    }

    public String getName() { return name; }

    public String getAddress() { return mac; }

    /** A new link (replacing any other): no connect code, no R, not authenticated. */
    public synchronized void link(Consumer<byte[]> sink, Runnable onDrop) {
        if (this.sink != null) drop();
        this.sink = sink;
        this.onDrop = onDrop;
        codeGiven = authenticated = false;
        r = -1;
    }

    /** The phone ends the link. */
    public synchronized void unlink(Consumer<byte[]> who) {
        if (sink != who) return;
        sink = null;
        onDrop = null;
        codeGiven = authenticated = false;
        r = -1;
    }

    /** The lock ends its link. */
    public synchronized void drop() {
        Runnable d = onDrop;
        unlink(sink);
        if (d != null) d.run();
    }

    /** A frame the phone wrote to the write characteristic. */
    public synchronized void receive(byte[] f) {
        if (f.length < 6 || (f[0] & 0xFF) != 0xF5 || (f[4] & 0xFF) != 0x5F || f.length != 6 + (f[3] & 0xFF)) return;
        if (checksum(f) != (f[5] & 0xFF)) return;
        int type = f[1] & 0xFF;
        byte[] d = Arrays.copyOfRange(f, 6, f.length);
        switch (type) {
            case 0x0F -> {
                boolean ok = ascii(d, 0, d.length).equals(code);
                codeGiven |= ok;
                send(type, ok ? DONE : REFUSED);
            }
            case 0x20 -> {
                r = 1 + RANDOM.nextInt(255);
                send(type, DONE, (byte) r);
            }
            case 0x21 -> session(d);
            case 0x6F -> authenticated = false;
            case 0x60, 0x61, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x74 -> {
                if (authenticated) command(type, d); else send(type, REFUSED);
            }
            default -> { }
        }
    }

    private void session(byte[] d) {
        if (r < 0 || d.length == 0) { send(0x21, REFUSED); return; }
        byte[] x = new byte[d.length];
        for (int i = 0; i < d.length; i++) x[i] = (byte) (d[i] ^ r);
        if (x[0] == 2 && x.length > 7) {
            boolean ok = codeGiven && user(hex(x, 1, 7), ascii(x, 7, x.length)) != null;
            authenticated |= ok;
            send(0x21, ok ? DONE : REFUSED);
        } else if (x[0] == 4 && x.length == 12 && x[11] == 0) {
            boolean ok = ascii(x, 1, 11).equals(once);
            send(0x21, ok ? DONE : WRONG_CODE);
            if (ok) open();
        } else {
            send(0x21, REFUSED);
        }
    }

    private void command(int type, byte[] d) {
        switch (type) {
            case 0x60 -> send(type, DONE, status());
            case 0x61 -> open();
            case 0x6A -> {
                String[] u = d.length == 18 ? user(hex(d, 0, 6), ascii(d, 6, 12)) : null;
                if (u != null) u[1] = ascii(d, 12, 18);
                send(type, u != null ? DONE : REFUSED);
            }
            case 0x6B -> {
                boolean ok = d.length == 17 && users.stream().noneMatch(u -> u[0].equals(hex(d, 0, 6)));
                if (ok) users.add(new String[] {hex(d, 0, 6), ascii(d, 6, 12), hex(d, 12, 17)});
                send(type, ok ? DONE : REFUSED);
            }
            case 0x6C -> {
                for (int i = 0; i < users.size(); i++) {
                    String[] u = users.get(i);
                    byte[] rec = new byte[24];
                    rec[0] = (byte) (i + 1);
                    System.arraycopy(unhex(u[0]), 0, rec, 1, 6);
                    byte[] pw = u[1].getBytes(StandardCharsets.US_ASCII);
                    System.arraycopy(pw, 0, rec, 7, Math.min(6, pw.length));
                    System.arraycopy(unhex(u[2]), 0, rec, 18, 5);
                    send(type, i == users.size() - 1 ? DONE : MORE, rec);
                }
                if (users.isEmpty()) send(type, DONE);
            }
            case 0x6D -> send(type, DONE, (byte) openType);
            case 0x6E -> send(type, DONE, (byte) software, (byte) hardware);
            case 0x74 -> {
                if (d.length == 0) send(type, DONE, (byte) (alarm ? 1 : 0));
                else if (d.length == 1) { alarm = d[0] != 0; send(type, DONE); }
                else send(type, REFUSED);
            }
            default -> { }
        }
    }

    private String[] user(String phone, String password) {
        for (String[] u : users) if (u[0].equals(phone) && u[1].equals(password)) return u;
        return null;
    }

    /** Opens, reports it, and locks itself again 5 s later. */
    private void open() {
        open = true;
        report();
        int n = ++opens;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (this) {
                if (n != opens) return;
                open = false;
                report();
            }
        }, 5000);
    }

    private void report() { send(0x80, 0x00, status()); }

    private byte[] status() {
        return new byte[] {(byte) (open ? 0 : 1), 0, (byte) (millivolts >> 8), (byte) millivolts};
    }

    /** Sends a frame on the live link, in notifications of at most 20 bytes. */
    private void send(int type, int cmd, byte... data) {
        if (sink == null) return;
        byte[] f = new byte[6 + data.length];
        f[0] = (byte) 0xF5; f[1] = (byte) type; f[2] = (byte) cmd; f[3] = (byte) data.length; f[4] = 0x5F;
        System.arraycopy(data, 0, f, 6, data.length);
        f[5] = (byte) checksum(f);
        Consumer<byte[]> to = sink;
        for (int i = 0; i < f.length; i += 20) {
            byte[] piece = Arrays.copyOfRange(f, i, Math.min(f.length, i + 20));
            if (latency > 0) new Handler(Looper.getMainLooper()).postDelayed(() -> to.accept(piece), latency);
            else to.accept(piece);
        }
    }

    private static int checksum(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length; i++) if (i != 5) s += f[i] & 0xFF;
        return s & 0xFF;
    }

    private static String ascii(byte[] b, int from, int to) { return new String(b, from, to - from, StandardCharsets.US_ASCII); }

    private static String hex(byte[] b, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++) s.append(String.format("%02x", b[i] & 0xFF));
        return s.toString();
    }

    private static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String pad12(String phone) { return "0".repeat(Math.max(0, 12 - phone.length())) + phone; }
}
