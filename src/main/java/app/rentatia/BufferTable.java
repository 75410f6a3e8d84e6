/*
 * Reads a table laid out in a ByteBuffer with a separate vtable of 16-bit field offsets. init
 * locates the vtable and reads its length. getFieldOffset then returns a field's offset, or 0 for
 * fields beyond the vtable.
 */
package app.rentatia;

import runtime.Internals;

import java.nio.ByteBuffer;

public class BufferTable {
    public ByteBuffer buffer;
    public int position;
    public int vtable;
    public int vtableLength;

    public BufferTable() {
        // A shared Internals instance is created the first time any table is constructed.
        if (Internals.instance == null) {
            Internals.instance = new Internals();
        }
    }

    public int getFieldOffset(int vtableField) {
        // For example, with vtableLength 8, field 4 reads the short at vtable + 4, and field 10
        // gives 0.
        return vtableField < this.vtableLength ? this.buffer.getShort(this.vtable + vtableField) : 0;
    }

    public void init(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        int length = 0;
        // A null buffer sets the position, vtable and length to 0, so every lookup returns 0.
        if (buffer != null) {
            this.position = position;
            // the table starts with a signed offset back to its vtable
            int vtablePosition = position - buffer.getInt(position);
            this.vtable = vtablePosition;
            length = this.buffer.getShort(vtablePosition);
        } else {
            this.position = 0;
            this.vtable = 0;
        }
        this.vtableLength = length;
    }
}
