/*
 * Reads one framed response at a time from a socket stream and hands it to a ConnectionListener.
 * readResponse scans byte by byte for a four-byte start marker, then reads a fixed header of
 * length, header size, flags, status and request id, then the body. It rebuilds the whole frame,
 * marker included, in a byte stream that is passed to onRecvData. setInput must be called first,
 * and the public header fields keep the values of the last frame read.
 */
package net.valroza;

import android.util.Log;

import com.talletor.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

public class ResponseReader {

    private DataInputStream input;

    public int length;
    public short headerSize;
    public short  flags;
    public int status;
    public int  requestId;

    /**
     * Reused body buffer; a body larger than 1048576 bytes is rejected rather than given a bigger
     * buffer.
     */
    private byte buffer[] = new byte[1048576];

    private ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

    private DataOutputStream output = new DataOutputStream(byteStream);

    private ConnectionListener listener;

    public ConnectionListener getListener(){
        return this.listener;
    }

    public void readResponse(List sendQueue) throws IOException {
        try {
            if( input != null ){
                // Cleared first so that the delivered array holds only this frame.
                byteStream.reset();
                // 循环找到相应内容
                while( true ){
                    byte  msg4;
                    byte  msg3;
                    byte  msg2;
                    byte  msg1;
                    while( true ){
                        msg1 = readByte();
                        if( msg1 != 0x55 ){
                            continue;
                        }
                        msg2 = readByte();
                        // Repeated 0x55 bytes are skipped, so a run such as 55 55 42 still
                        // matches; a wrong third or fourth byte is consumed and the scan restarts
                        // with the byte after it.
                        while( msg2 == 0x55 ){
                            msg2 = readByte();
                        }
                        if( msg2 != 0x42 ){
                            continue;
                        }
                        msg3 = readByte();
                        if( msg3 != 0x49 ){
                            continue;
                        }
                        msg4 = readByte();
                        if( msg4 == 0x43 ){
                            break;
                        }
                    }
                    if( msg1 == 0x55 && msg2 == 0x42 && msg3 == 0x49 && msg4 == 0x43 ){
                        break;
                    }
                }
                // 1430407491 is 0x55424943, the four marker bytes in big-endian order, so the
                // rebuilt frame begins with the marker that the scan consumed.
                output.writeInt( 1430407491 );
                output.writeInt( length = input.readInt() );
                output.writeShort( headerSize = input.readShort() );
                output.writeShort( flags = input.readShort() );
                output.writeInt( status = input.readInt() );
                output.writeInt( requestId = input.readInt() );
                // length counts the header: length 52 with headerSize 20 gives a 32-byte body and
                // a 52-byte rebuilt frame (20 header bytes written above plus 32). A length below
                // headerSize, or a body larger than the buffer, ends the read.
                if( length < headerSize || length - headerSize > buffer.length ){
                    throw new IOException("invalid response length: " + length + ", header size: " + headerSize);
                }
                input.readFully( buffer, 0, length - headerSize );
                output.write( buffer, 0, length - headerSize );
                byte[] data = byteStream.toByteArray();
                Log.d("ubi","response:"+HexUtil.bytesToHex(data));
                if( this.getListener() != null ){
                    this.getListener().onRecvData( data, requestId, status );
                }
            }
        }catch( SocketTimeoutException e){
            throw new IOException("read socket timeout", e);
        }catch( ArrayIndexOutOfBoundsException e ){
            // Index and null runtime errors, including any thrown by onRecvData inside this try,
            // are rethrown as IOException so that the caller's IOException handling ends the
            // connection.
            throw new IOException("xml parser mishandled ArrayIndexOufOfBounds", e);
        }catch( StringIndexOutOfBoundsException e){
            throw new IOException("xml parser mishandled StringIndexOufOfBounds", e);
        }catch( NullPointerException e ){
            throw new IOException("xml parser mishandled NullPointerException", e);
        }catch( IndexOutOfBoundsException e){
            throw new IOException("xml parser mishandled IndexOutOfBound", e);
        }
    }


    private byte readByte() throws IOException {
        // read returns -1 at end of stream instead of throwing, so that case becomes an
        // EOFException, which breaks out of the scan loops.
        int b = input.read();
        if( b < 0 ){
            throw new EOFException();
        }
        return (byte)b;
    }

    public void setInput(DataInputStream  input) throws IOException {
        if( input == null ){
            throw new IOException();
        }
        this.input = input;
    }

    public void setListener( ConnectionListener listener ){
        this.listener = listener;
    }
}
