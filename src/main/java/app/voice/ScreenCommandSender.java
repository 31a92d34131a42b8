package app.voice;

import com.vallavel.entity.HDLScreensBean;

/** Sends the commands of an HDL scene for a module type (the logic is CommandSender2's). */
public class ScreenCommandSender extends CommandSender2 {

    public ScreenCommandSender(int typeCode, HDLScreensBean screensBean) {
        super(typeCode, screensBean);
    }
}
