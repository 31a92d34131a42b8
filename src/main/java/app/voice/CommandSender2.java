/*
 * Turns each command row of a screen bean into UDP commands sent through CommandSocket.send. The
 * type code given to the constructor decides how each row's payload is built. Each row is a list
 * of integers: positions 0 and 1 are passed as the send's second and third arguments, and later
 * positions supply the payload bytes. Every send goes to the server host and port in
 * VoiceController.hdlDataBean's project parameters, so that static must be loaded first. Type
 * codes other than 2, 3, 6 and 8 send nothing.
 */
package app.voice;

import com.vallavel.entity.HDLScreensBean;
import com.talletor.fzjy.app.AppConstants;

import java.net.UnknownHostException;
import java.util.List;

public class CommandSender2 {

    private HDLScreensBean screensBean;

    /**
     * All sending happens inside this constructor, row by row in list order, so creating the
     * object is the action itself.
     */
    public CommandSender2(int typeCode, HDLScreensBean screensBean) {
        this.screensBean = screensBean;
        switch (typeCode) {
            case 2:
                sendSwitchCommands();
                break;
            case 3:
                sendPanelCommands();
                break;
            case 6:
                sendDimmerCommands();
                break;
            case 8:
                sendRelayCommands();
                break;
        }
    }

    /**
     * Maps the code at position 3 to an operation byte and a value byte, then sends four bytes
     * with code slot 7. Codes outside 11 to 19 leave both bytes at zero, but the row is still
     * sent.
     */
    private void sendPanelCommands() {
        for (List<Integer> cmd : screensBean.getCmd()) {
            byte cmd1 = 0;
            byte cmd2 = 0;
            if (cmd.get(3) == 11) {
                cmd1 = 3;
                // The value is inverted: position 4 equal to 0 sends 1, and any other value sends
                // 0.
                cmd2 = (byte) (cmd.get(4) == 0 ? 1 : 0);
            } else if (cmd.get(3) == 12) {
                cmd1 = 6;
                cmd2 = cmd.get(4).byteValue();
            } else if (cmd.get(3) == 13) {
                cmd1 = 5;
                cmd2 = cmd.get(4).byteValue();
            } else if (cmd.get(3) == 14) {
                cmd1 = 9;
                cmd2 = cmd.get(4).byteValue();
            } else if (cmd.get(3) == 15) {
                cmd1 = 10;
                cmd2 = cmd.get(4).byteValue();
            } else if (cmd.get(3) == 16) {
                cmd1 = 4;
                // Codes 16 to 19 shift the value up by 16, so a position 4 of 2 is sent as 18.
                cmd2 = (byte) (cmd.get(4) + 16);
            } else if (cmd.get(3) == 17) {
                cmd1 = 7;
                cmd2 = (byte) (cmd.get(4) + 16);
            } else if (cmd.get(3) == 18) {
                cmd1 = 8;
                cmd2 = (byte) (cmd.get(4) + 16);
            } else if (cmd.get(3) == 19) {
                cmd1 = 19;
                cmd2 = (byte) (cmd.get(4) + 16);
            }
            // Catching Exception here means a short row, an unparsable port or a failed send only
            // skips this row, and the loop goes on.
            try {
                byte[] cDatas = new byte[4];
                cDatas[0] = cmd1;
                cDatas[1] = cmd2;
                // byteValue keeps only the low 8 bits, so 300 would be sent as 44.
                cDatas[2] = cmd.get(5).byteValue();
                cDatas[3] = 0;
                CommandSocket.send(AppConstants.codes[7], cmd.get(0), cmd.get(1),
                        cDatas, VoiceController.hdlDataBean.getProjectParam()
                                .getServerHost(), Integer
                                .parseInt(VoiceController.hdlDataBean.getProjectParam()
                                        .getServerPort()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends positions 3 and 4 as a two-byte payload with code slot 3. Only UnknownHostException is
     * caught, so a short row or an unparsable port ends the constructor, and the remaining rows
     * are not sent.
     */
    private void sendDimmerCommands() {
        for (List<Integer> cmd : screensBean.getCmd()) {
            try {
                CommandSocket.send(AppConstants.codes[3], cmd.get(0), cmd.get(1),
                        new byte[]{cmd.get(3).byteValue(), cmd.get(4).byteValue()},
                        VoiceController.hdlDataBean.getProjectParam()
                                .getServerHost(),
                        Integer.parseInt(VoiceController.hdlDataBean.getProjectParam()
                                .getServerPort()));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position 2 chooses both the code slot and the payload size. Kind 4 sends positions 3 to 6,
     * and any other kind sends positions 3 and 4; for example, [1, 2, 4, 9, 8, 7, 6] sends bytes
     * 9, 8, 7, 6 with code slot 4.
     */
    private void sendSwitchCommands() {
        for (List<Integer> cmd : screensBean.getCmd()) {
            try {
                CommandSocket.send(AppConstants.codes[cmd.get(2)], cmd.get(0), cmd.get(1), // by the entry's kind, as HDLActivity
                        cmd.get(2) == 4 ? new byte[]{cmd.get(3).byteValue(), cmd.get(4).byteValue(), cmd.get(5).byteValue(), cmd.get(6).byteValue()} : new byte[]{cmd.get(3).byteValue(), cmd.get(4).byteValue()},
                        VoiceController.hdlDataBean.getProjectParam().getServerHost(),
                        Integer.parseInt(VoiceController.hdlDataBean.getProjectParam()
                                .getServerPort()));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and sends each row exactly as sendSwitchCommands does, including the four-byte case
     * for kind 4.
     */
    private void sendRelayCommands() {
        for (List<Integer> cmd : screensBean.getCmd()) {
            try {
                CommandSocket.send(AppConstants.codes[cmd.get(2)], cmd.get(0), cmd.get(1), // by the entry's kind, as HDLActivity
                        cmd.get(2) == 4 ? new byte[]{cmd.get(3).byteValue(), cmd.get(4).byteValue(), cmd.get(5).byteValue(), cmd.get(6).byteValue()} : new byte[]{cmd.get(3).byteValue(), cmd.get(4).byteValue()},
                        VoiceController.hdlDataBean.getProjectParam().getServerHost(),
                        Integer.parseInt(VoiceController.hdlDataBean.getProjectParam()
                                .getServerPort()));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }
}
