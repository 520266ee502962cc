// Stand-in for the locks (devices): the event log of a simulated lock in the two forms locks hand it over.
package devicestub;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.util.List;

final class Events {
    static final int SYSTEM_EVENT = 0x04, SYSTEM_RESTART = 0x01, SYSTEM_CONFIGURED = 0x02;
    static final int ACCESS_GRANTED = 0x0A, ACCESS_DENIED = 0x0B;
    /** 6 bytes time, 2 door, 1 type, 1 info, 10 card id. */
    static final int GEN1_EVENT_SIZE = 20;

    private Events() {
    }

    private static int bcd(int value) {
        return (value / 10) << 4 | value % 10;
    }

    private static int unbcd(byte b) {
        return (b >> 4 & 0x0F) * 10 + (b & 0x0F);
    }

    /** 6 BCD bytes YY YY MM DD hh mm. */
    static byte[] time(LocalDateTime t) {
        return new byte[]{(byte) bcd(t.getYear() / 100), (byte) bcd(t.getYear() % 100), (byte) bcd(t.getMonthValue()),
                (byte) bcd(t.getDayOfMonth()), (byte) bcd(t.getHour()), (byte) bcd(t.getMinute())};
    }

    static LocalDateTime time(byte[] b, int at) {
        return LocalDateTime.of(unbcd(b[at]) * 100 + unbcd(b[at + 1]), unbcd(b[at + 2]), unbcd(b[at + 3]),
                unbcd(b[at + 4]), unbcd(b[at + 5]));
    }

    private static byte[] card(Device.Event e, int size) {
        byte[] id = e.card == null ? new byte[0] : Hex.decode(e.card.length() % 2 == 0 ? e.card : "0" + e.card);
        byte[] padded = new byte[Math.max(size, id.length)];
        System.arraycopy(id, 0, padded, padded.length - id.length, id.length);
        return padded;
    }

    /** Audit page n (from 1): OCT{cmd, page, pages, event size, count, events...}. */
    static byte[] page(Device device, int command, int page) throws IOException {
        List<Device.Event> events = device.events;
        int size = device.auditPageSize;
        int pages = Math.max(1, (events.size() + size - 1) / size);
        List<Device.Event> on = events.subList(Math.min((page - 1) * size, events.size()), Math.min(page * size, events.size()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) command, (byte) page, (byte) pages, GEN1_EVENT_SIZE, (byte) on.size()});
        for (Device.Event e : on) {
            out.write(time(LocalDateTime.parse(e.time)));
            out.write(ByteBuffer.allocate(14).putShort((short) (int) e.door).put((byte) e.type).put((byte) e.info)
                    .put(card(e, 10)).array());
        }
        return new DEROctetString(out.toByteArray()).getEncoded();
    }

    /** SODA event log: 4 configuration bytes, 2 bytes log size, entries of time, door, type, info, card length, card. */
    static byte[] sodaLog(Device device) throws IOException {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        for (Device.Event e : device.events) {
            byte[] card = e.type == ACCESS_GRANTED || e.type == ACCESS_DENIED ? card(e, 0) : new byte[0];
            log.write(time(LocalDateTime.parse(e.time)));
            log.write(ByteBuffer.allocate(5).putShort((short) (int) e.door).put((byte) e.type).put((byte) e.info)
                    .put((byte) card.length).array());
            log.write(card);
        }
        return ByteBuffer.allocate(6 + log.size()).put((byte) 1).put((byte) 0).putShort((short) device.events.size())
                .putShort((short) log.size()).put(log.toByteArray()).array();
    }
}
