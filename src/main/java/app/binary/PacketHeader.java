/*
 * Public, mutable packet header fields, with compressed defaulting to true, on top of
 * BaseDataWriter's in-memory byte streams.
 */
package app.binary;

public abstract class PacketHeader extends BaseDataWriter {

    /**
     * Magic number: 1430407491
     */
    public int magicNumber = 1430407491;
    public short version;
    public short type;
    public int sequence;
    public int checksum;
    public boolean compressed = true;
    public int length;
}
