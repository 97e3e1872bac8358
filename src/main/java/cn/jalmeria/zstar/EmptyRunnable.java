/*
 * Runnable whose run does nothing; it only keeps a reference to its FragmentTabsPager owner.
 */
package cn.jalmeria.zstar;

final class EmptyRunnable implements Runnable {
    final FragmentTabsPager owner;

    EmptyRunnable(final FragmentTabsPager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // do nothing
    }
}
