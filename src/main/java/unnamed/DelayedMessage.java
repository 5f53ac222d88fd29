package unnamed;

/**
 * Deferred task that, when run, sends the stored what and arg values through the host's handler.
 */
class DelayedMessage implements Runnable {
    final MessageTarget target;
    final int messageWhat;
    final int messageArg;

    DelayedMessage(MessageTarget target, int messageWhat, int messageArg) {
        this.target = target;
        this.messageWhat = messageWhat;
        this.messageArg = messageArg;
    }

    @Override
    public void run() {
        target.sendMessage(target.host.mHandler, null, messageWhat, messageArg);
    }
}
