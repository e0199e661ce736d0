package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The SMS dialog drawn over the scene that opened it. 17 sends the message set in /bin/sms.txt,
 * and 18 closes the dialog.
 */
public final class DialogScreen implements Screen {
    // Set while a send runs, so that pausing the game only stops the sound.
    public static boolean smsActive;
    public Screen scene;
    public int smsCount;
    SmsSender sender;
    private int slot;
    String message;

    public DialogScreen(GameData gameData) {
        this.sender = new SmsSender(this);
        this.sender.address = Settings.smsAddress;
        this.sender.messageText = Settings.smsText;
    }

    /**
     * type is the slot that a successful send reports.
     */
    public final void setup(int origin, int type) {
        this.slot = type;
        this.message = "发送短信？";
    }

    /**
     * slot is -1 when the send failed.
     */
    public final void onSmsResult(int slot) {
        this.message = slot < 0 ? "发送失败" : "发送成功";
        smsActive = false;
        GameData.resumeSound();
    }

    public final boolean init(int mode) {
        return false;
    }

    public final void update() {
        this.sender.flushPending();
    }

    public final void paint(Graphics g) {
        this.scene.paint(g);
        GameUtils.prepareGraphics(g, 0);
        GameData.painter.drawPanel(g, 20, 110, 200, 100);
        g.drawString(this.message, (240 - GameUtils.font.stringWidth(this.message)) >> 1, 150, 0);
        GameData.painter.fillScreen(g, 0, 320 - GameUtils.fontHeight, 240, GameUtils.fontHeight);
        g.setColor(0);
        g.drawString("确定", 6, 320 - GameUtils.fontHeight, 0);
        g.drawString("返回", 240 - GameUtils.charWidth * 2 - 6, 320 - GameUtils.fontHeight, 0);
    }

    public final boolean onKeyPressed(int keyCode) {
        if (smsActive) {
            return false;
        }
        if (keyCode == 17) {
            this.message = "发送中...";
            this.sender.queue(this.slot);
        } else if (keyCode == 18) {
            MainCanvas.closeDialog();
        }
        return false;
    }

    public final boolean onKeyHeld(int keyCode) {
        return false;
    }
}
