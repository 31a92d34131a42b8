/*
 * Builds binary login and payload packets and hands each one to CommandSocket.send with an entry
 * from AppConstants.codes, two 255 arguments, the address and the parsed port. sendAuth joins the
 * raw credentials into 28 bytes. sendEncryptedLogin assembles 57 bytes: a padded username, a
 * device code, the password encrypted with eight random values, those random values, six time
 * bytes, a marker byte and six version bytes. Exceptions from parsing the port or sending are
 * printed and swallowed, so callers get no failure signal.
 */
package app.voice;

import android.text.TextUtils;

import com.vallavel.sdk.Security;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.util.UpdateUtils;

import java.security.SecureRandom;

public class CommandSender {
    public static CommandSender instance;
    public static CommandSender getInstance() {
        // Returns the stored instance when one is set; otherwise it returns a fresh CommandSender
        // on each call. This method does not store the new object in instance.
        return instance==null?new CommandSender():instance;
    }

    /**
     * 登录
     */
    public void sendAuth(String username,String password,String strAddr,String strPort)
    {
        byte[] encodePackage=new byte[28];
        // Nothing is sent if either credential is null or empty. Username bytes start at offset 0
        // and password bytes follow directly with no padding, so their combined length must stay
        // within 28 bytes; the remaining bytes stay zero. For example, "ab" and "cd" give a, b, c,
        // d followed by 24 zero bytes.
        if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)) {
            byte[]u=username.getBytes();
            System.arraycopy(u, 0, encodePackage, 0, u.length);
            byte[]i=password.getBytes();
            System.arraycopy(i, 0, encodePackage, u.length, i.length);
            try {
                // If Integer.parseInt rejects the port string, it throws inside the try, so the
                // error is printed and nothing is sent.
                CommandSocket.send(AppConstants.codes[12],255,255,encodePackage,strAddr, Integer.parseInt(strPort));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加密登录
     */
    public void sendEncryptedLogin(String username, String deviceCode, String password, String strAddr, String strPort)
    {
        // Layout by offset: 0–19 username, 20–27 device code, 28–35 encrypted password, 36–43
        // random values, 44–49 time, 50 marker, 51–56 version. That is 20+8+8+8+6+1+6 = 57 bytes.
        byte[] encodePackage=new byte[57];

        //把用户名补齐到20字节,不够用0x00补齐
        byte[] daa=new byte[20];
        byte[]s=username.getBytes();
        // A username longer than 20 bytes is cut to 20; a shorter one leaves zero padding at the
        // end of the field.
        System.arraycopy(s,0,daa,0,Math.min(s.length,20));
        // The next copy takes exactly 8 device-code bytes into offset 20, so the device code must
        // supply at least 8 bytes.
        System.arraycopy(daa,0,encodePackage,0,20);

        //将设备码拷贝到数据包中,占8字节
        System.arraycopy(deviceCode.getBytes(),0, encodePackage,20,8);

        //通过随机数Random加密generalPassward,加密后的字节序存放于发送数据的28-36字节

        //先生成8个随机数,之后填充到数据包36-44
        int[]srcRandom=new int[8];
        SecureRandom r=new SecureRandom();
        for(int i=0;i<srcRandom.length;i++)
        {
            // nextInt(255) yields 0 to 254, so each value fits in one unsigned byte. Values above
            // 127 become negative Java bytes when narrowed later but keep their bit pattern.
            int rr=r.nextInt(255);
            srcRandom[i]=rr;
        }

        //根据随机数加密generalPassward，生成的密文存在于原始密码的存放内存
        byte[]moP=password.getBytes();
        // The password must supply at least 8 bytes. Only the first 8 are used, and each is
        // sign-extended to int, so bytes above 0x7F become negative ints.
        int[]srcMOP=new int[8];
        for(int i1=0;i1<8;i1++)
            srcMOP[i1]=moP[i1];

        // Encryption receives the random values and the password ints, each with length 8.
        // Afterwards, srcMOP is what gets written into the password field.
        Security.Encryption(srcRandom,srcMOP.length,srcMOP,srcMOP.length);

        //将密文的字节序放入原始的通用密码字段
        byte[]mo=new byte[8];
        // Narrowing keeps the low 8 bits of each int; for example, 300 (0x12C) becomes 44 (0x2C).
        for(int i=0;i<8;i++)
            mo[i]=(byte)srcMOP[i];
        System.arraycopy(mo,0, encodePackage,28, mo.length);

        //将随机数拷贝到数据包中,占8字节
        byte[]ress=new byte[8];
        // The random values are narrowed the same way, one low byte each, and placed right after
        // the cipher text.
        for(int i=0;i<srcRandom.length;i++)
            ress[i]=(byte)srcRandom[i];
        //拷贝随机数进数据包
        System.arraycopy(ress,0, encodePackage,36, ress.length);

        //系统时间，本地时间
        byte[]time=timeBytes();
        // The six time bytes fill offsets 44 through 49.
        System.arraycopy(time,0, encodePackage,44, time.length);


        // Offset 50 always holds the constant 4, between the time field and the version field.
        encodePackage[50]=(byte)4;
        byte[]v=idBytes();

        // The version bytes fill offsets 51 through 56, the last six of the 57.
        System.arraycopy(v,0,encodePackage,51,v.length);

        try {
            CommandSocket.send(AppConstants.codes[14],255,255,encodePackage,strAddr, Integer.parseInt(strPort));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the caller's payload unchanged under its own codes entry. Port-parse and send failures
     * are printed and swallowed, as in the login methods.
     */
    public void sendPayload(String strAddr, String strPort, byte[] payload)
    {
        try {
            CommandSocket.send(AppConstants.codes[13],255,255,payload,strAddr, Integer.parseInt(strPort));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the low 48 bits of the current epoch milliseconds, least significant byte first. For
     * example, 0x010203040506 gives 06 05 04 03 02 01.
     */
    private byte[]timeBytes()
    {
        long time=System.currentTimeMillis();
        byte time1=(byte)(time&0xff);
        byte time2=(byte)((time>>8)&0xff);
        byte time3=(byte)((time>>16)&0xff);
        byte time4=(byte)((time>>24)&0xff);
        byte time5=(byte)((time>>32)&0xff);
        byte time6=(byte)((time>>40)&0xff);
        return new byte[]{time1,time2,time3,time4,time5,time6};
    }

    /**
     * Encodes the app version code into six bytes, least significant first. The last two come from
     * the int widened to long, so they are 0x00 for non-negative codes and 0xFF for negative ones.
     * For example, 300 gives 2C 01 00 00 00 00.
     */
    private byte[]idBytes()
    {
        int deviceVersion=UpdateUtils.getVersionCode();
        byte id1=(byte)(deviceVersion&0xff);
        byte id2=(byte)((deviceVersion>>8)&0xff);
        byte id3=(byte)((deviceVersion>>16)&0xff);
        byte id4=(byte)((deviceVersion>>24)&0xff);
        byte id5=(byte)(((long)deviceVersion>>32)&0xff);
        byte id6=(byte)(((long)deviceVersion>>40)&0xff);
        return new byte[]{id1,id2,id3,id4,id5,id6};
    }
}
