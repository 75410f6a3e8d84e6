/*
 * Keeps the latest capacity elements, evicting the oldest on overflow, and notifies each non-null
 * subscriber in ViewFinder.SUBSCRIBERS after every offer. Elements live in a power-of-two array
 * addressed by a logical index masked with length - 1. headIndex and tailIndex are logical
 * positions, and the smaller one is the start.
 */
package app.state;

import buffer.OverflowStrategy;
import event.Event;
import runtime.Internals;
import subscriber.Subscriber;
import util.ViewFinder;

public final class RingBuffer<T> implements Sink<T> {

    public final int capacity;
    public final int extraCapacity;
    public Object[] buffer;
    public long headIndex;
    public long tailIndex;
    public int size;
    public int reservedCount;
    public final void enqueue(Object element) {
        // Writes at logical position start + size + reservedCount; the array starts at length 2
        // and doubles, so the mask stays valid.
        int index = size + reservedCount;
        Object[] buffer = this.buffer;
        if(buffer == null) {
            buffer = grow(null,0,2);// 如果 buffer缓冲区为 null时，进行默认的缓冲区大小为2。和重新扩容操作 。
        }else if(index >= buffer.length){
            buffer = grow(buffer,index,buffer.length *2);
        }
        int targetIndex = (int)getStartIndex() + index;
        buffer[targetIndex & buffer.length - 1] = element;
    }

    public final Object[] grow(Object[] buffer,int currentSize,int newSize) {
        if(newSize <=0) {
            // Doubling past the int range wraps to a negative size, which this rejects.
            throw new IllegalStateException("Buffer size overflow");
        }
        Object[] newBuffer = new Object[newSize];
        this.buffer = newBuffer;
        if(buffer == null) return newBuffer;
        long head = getStartIndex();

        if(currentSize > 0) {
            for(int i = 0 ; ; i++){
                // Copies each live element to the same logical index in the new array; e.g. with
                // head 3, old length 4 and new length 8, i = 1 maps logical 4 to new slot 4 and
                // old slot 0.
                int targetIndex = (int)(i + head) & newBuffer.length - 1;
                int oriIndex = oriIndex(buffer,targetIndex);
                newBuffer[(int)(i + head) & newBuffer.length - 1] = buffer[oriIndex];
                if(i + 1 >= currentSize) break;
            }
        }
        return newBuffer;
    }

     int oriIndex(Object[] buffer,int targetIndex) {
         int oriIndex = targetIndex & buffer.length - 1;
         return oriIndex;
    }

    public final void dropOldest() {
        Object[] buffer = this.buffer;
        Internals.checkNotNull(buffer);
        long startIndex = getStartIndex();
        int pos = (int) startIndex ;
        int oriIndex = oriIndex(buffer,pos);
        // Clears the slot so the array drops its reference to the evicted element, then moves head
        // and tail to at least start + 1.
        buffer[oriIndex] = null;
        size--;
        long newStartIndex = getStartIndex() + 1;
        if(headIndex < newStartIndex) {
            headIndex = newStartIndex;
        }
        if(tailIndex < newStartIndex) {
            tailIndex = newStartIndex;
        }
    }

    public final long getStartIndex() {
        return Math.min(tailIndex,headIndex);
    }

    @Override
    public boolean offer(T o) {
        Subscriber[] openSubscribers = ViewFinder.SUBSCRIBERS;
        // 添加数据
        synchronized(this) {
            if(capacity != 0) {
                enqueue(o);
                int size = ++this.size;
                // Enqueue runs before the size check, so a full buffer briefly holds capacity + 1
                // items. E.g. with capacity 2, offering a, b, c drops a and leaves start 1, tail
                // 3.
                if(size > capacity) {
                    dropOldest();
                }
                this.tailIndex = getStartIndex() + this.size;
            }
        }
        // Subscribers are notified outside the lock, even when capacity is 0 and nothing was
        // stored.
        for(Subscriber s : openSubscribers) {
            if(s == null) continue;
            s.onEvent(Event.INSTANCE);
        }
        return true;
    }

    public RingBuffer(int capacity, int extraCapacity, OverflowStrategy overflowStrategy) {
        this.capacity = capacity;
        this.extraCapacity = extraCapacity;
    }
}
