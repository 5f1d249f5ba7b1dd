/*
 * Holds a width-by-height grid of bytes, stored row-major as cells[y][x], so every accessor takes
 * x before y. toString draws each row as two-character cells: " 0", " 1", or blanks for any other
 * value.
 */
package unnamed;

public final class ByteMatrix
{
	public final byte[][] cells;
	public final int width;
	public final int height;

	public ByteMatrix(int width, int height)
	{
		cells = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public byte get(int x, int y)
	{
		return cells[y][x];
	}

	public void set(int x, int y, int value)
	{
		// The value is truncated to a byte, so 256 is stored as 0 and 255 as -1.
		cells[y][x] = (byte) value;
	}

	public void setBit(int x, int y, boolean bit)
	{
		cells[y][x] = (byte) (bit ? 1 : 0);
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder(2 * width * height + 2);

		for (int y = 0; y < height; ++y)
		{
			for (int x = 0; x < width; ++x)
			{
				switch (cells[y][x])
				{
					case 0:
						result.append(" 0");
						break;
					case 1:
						result.append(" 1");
						break;
					default:
						result.append("  ");
						break;
				}
			}

			result.append('\n');
		}

		return result.toString();
	}
}
