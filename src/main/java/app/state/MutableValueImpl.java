/*
 * Holds one value, storing null as Internals.NULL_VALUE on write and mapping it back to null on
 * read. Writes equal to the current value are skipped, and a version counter coordinates setters
 * that overlap.
 */
package app.state;

import runtime.Internals;

public final class MutableValueImpl<T> implements  MutableValue<T> {

    private volatile Object state;

    /**
     * Even means no setter is running; the running setter makes it odd, and setters that arrive
     * meanwhile add 2 instead of starting their own pass.
     */
    public int version;

    public MutableValueImpl(Object value) {
        this.state = value;
    }

    @Override
    public void setValue(T t) {
        if (t == null) {
            t = (T) Internals.NULL_VALUE;
        }
        int curVersion = -1;
        synchronized (this) {
            if (Internals.areEqual(this.state, t)) {
                // 若原值等于新值，则直接返回
                return;
            }
            this.state = t;
            curVersion = this.version;
            if ((curVersion & 1) == 0) {
                // 偶数表示当前没有进行中的更新，变为单数标记更新开始
                ++curVersion;
                this.version = curVersion;
            } else {
                // 已有进行中的更新，加 2 通知其值已改变
                curVersion += 2;
                this.version = curVersion;
                return;
            }
        }
        // The first setter loops until no other setter has bumped the version, then makes it even.
        // E.g. A moves version 0 to 1; B writes meanwhile and makes it 3; A sees 3, re-reads it,
        // sees 3 again and ends at 4.
        while (true) {
            synchronized (this) {
                int curVersion1 = this.version;
                if (curVersion1 == curVersion) {
                    // 期间没有新的修改，结束此次更新
                    curVersion1 = curVersion + 1;
                    this.version = curVersion1;
                    return;
                }
                curVersion = curVersion1;
            }
        }
    }

    @Override
    public boolean offer(T t) {
        this.setValue(t);
        return true;
    }

    @Override
    public T getValue() {
        Object v = this.state;
        return v == Internals.NULL_VALUE ? null : (T) v;
    }

}
