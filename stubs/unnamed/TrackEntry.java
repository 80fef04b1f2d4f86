// Stand-in for the host app's stored track: named by its start time (yyyyMMdd-HHmmss), its
// content is the duration in ms.
package unnamed;

public class TrackEntry extends HistoryEntry<Long> {
    public TrackEntry(String startTime, long durationMs) {
        super(startTime, durationMs);
    }
}
