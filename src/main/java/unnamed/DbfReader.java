/*
 * Opens a dBASE table and reads its header in the constructor; each nextRecord call then reads the
 * following record and returns null at the end-of-file marker.
 */
package unnamed;

public class DbfReader {
    private BinaryReader reader;

    private DbfHeader dbfHeader = new DbfHeader();

    public DbfReader(DataSource in) {
        this.reader = new BinaryReader(in);
        dbfHeader.read(reader);
    }

    public DbfRecord nextRecord() {
        DbfRecord dbfRecord = new DbfRecord(dbfHeader);
        dbfRecord.read(reader);
        return dbfRecord.endOfFile ? null : dbfRecord;
    }
}
