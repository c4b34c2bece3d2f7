/*
 * Stores a width by height grid of bytes in row-major arrays, addressed x then y by its accessors,
 * and renders the grid as text.
 */
package app.matrix;

public final class ByteMatrix {
    public final byte[][] data;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so data[y][x] holds column x of row y; indices out of range throw
        // ArrayIndexOutOfBoundsException.
        this.data = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return this.data[y][x];
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to a byte, e.g. 300 is stored as 44.
        this.data[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        this.data[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);

        for (int y = 0; y < this.height; ++y) {
            byte[] bytes = this.data[y];

            for (int x = 0; x < this.width; ++x) {
                switch (bytes[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        // Any value other than 0 or 1 prints as two spaces, which keeps the
                        // columns aligned.
                        result.append("  ");
                }
            }

            result.append('\n');
        }

        return result.toString();
    }
}
