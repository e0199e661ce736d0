/*
 * Sends a text message on a background thread through the Wireless Messaging API, setting
 * DialogScreen.smsActive and pausing sound first. The thread reports only through the sent and
 * failed flags. flushPending polls those flags and tells the owning DialogScreen the outcome: on
 * success it increments smsCount and passes the queued slot, on failure it passes -1. The static
 * accessors let the anonymous thread reach the private fields.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender {

    private DialogScreen owner;
    /**
     * Set by the worker thread in its finally block after every attempt, whatever the outcome.
     */
    private boolean sent;
    /**
     * Set when opening, building or sending the message throws.
     */
    private boolean failed;
    public String address;

    public String messageText;
    private boolean pending;

    /**
     * Value passed to the owner's onSmsResult when the send succeeds.
     */
    private int pendingSlot;

    public SmsSender(DialogScreen owner) {
        this.owner = owner;
    }

    private final void sendSms() {
        DialogScreen.smsActive = true;
        GameData.pauseSound();
        new Thread() {

            public final void run() {
                MessageConnection message = null;
                TextMessage textMessage = null;
                try {
                    message = (MessageConnection) Connector.open("sms://" + SmsSender.getAddress(SmsSender.this));
                    textMessage = (TextMessage) message.newMessage("text");
                    textMessage.setPayloadText(SmsSender.getMessageText(SmsSender.this));
                    message.send(textMessage);
                    message.close();
                    SmsSender.setSent(SmsSender.this, true);
                }
                catch (Exception el) {
                    SmsSender.setFailed(SmsSender.this, true);
                    try {
                        if (message != null) {
                            message.close();
                        }
                    }
                    catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }
                finally {
                    SmsSender.setSent(SmsSender.this, true);
                    System.gc();
                }
            }
        }.start();
    }


    public final void flushPending() {
        if (this.pending && sent) {
            // Acts only once both a send was queued and the thread has finished. It then clears
            // all three flags, so each queued send is reported once.
            if (!failed) {
                this.owner.smsCount++;
                this.owner.onSmsResult(pendingSlot);
            }
            else {
                this.owner.onSmsResult(-1);
            }
            this.sent = false;
            this.failed = false;
            this.pending = false;
        }
    }

    /**
     * The thread starts before pending is set. If it finishes first, sent simply stays true until
     * the next flushPending sees pending.
     */
    public final void queue(int n) {
        this.sendSms();
        this.pendingSlot = n;
        this.pending = true;
    }

    public static final String getAddress(SmsSender sender) {
        return sender.address;
    }

    public static final String getMessageText(SmsSender sender) {
        return sender.messageText;
    }

    public static final boolean setSent(SmsSender sender, boolean b) {
        sender.sent = b;
        return b;
    }

    public static final boolean setFailed(SmsSender sender, boolean b) {
        sender.failed = b;
        return b;
    }
}
