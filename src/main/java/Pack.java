/*
 * Reads a resource archive: a 12-byte header of three 4-byte ints (total size, info-table size,
 * file count), a table of name records, then the concatenated file bytes. getPackInfo turns the
 * table into parallel name, size and offset arrays. getIndex finds an entry, and loadImage,
 * loadString and getBytes slice data at its offset and size. getBytes also runs LZSS decompression
 * on entries that begin with the packed magic. isHave reports a complete load, and free() drops
 * the arrays.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class Pack {
	// Magic identifying packed files
	public static final byte[] F_PACK_MAGIC = { 0x0a, 0x0b, 0x0c, 0x21 };

	// Magic identifying unpacked files
	public static final byte[] F_NOPACK_MAGIC = { 0xa, 0xb, 0xc, 0x2e };

	// file information within the archive
	private byte[][] fileNameByte;
	private short[] fileSize;
	public int[] offStart;

	// archive data
	public byte[] data;

	// archive properties, size of info and number of files
	private int infoBytes;
	private int fileCount;
	private int size;

	public boolean isHave;

	private final static int HEAD_SIZE = 12;

	/**
	 * @Description: 构造函数
	 * @param src
	 */
	public Pack(String src) {
		// Any failure, a missing resource included, is swallowed and leaves isHave false.
		try {
			InputStream resource = "o".getClass().getResourceAsStream(src);
			loadPack(resource);
			resource.close();
			resource = null;
		} catch (Exception e) {

		}

	}

	/**
	 * @Description: 加载数据
	 * @param is
	 */
	public void loadPack(InputStream is) {
		if (is != null) {
			try {
				DataInputStream in = new DataInputStream(is);
				byte[] content = new byte[4];
				in.readFully(content);
				size = Game.byteToInt(content);
				in.readFully(content);
				infoBytes = Game.byteToInt(content);
				in.readFully(content);
				fileCount = Game.byteToInt(content);

				byte[] b = new byte[infoBytes];
				in.readFully(b);
				getPackInfo(b);
				// The header counts itself, so size 1000 with a 100-byte table leaves 888 data
				// bytes.
				data = new byte[size - infoBytes - HEAD_SIZE];
				in.readFully(data);
				isHave = true;
			} catch (IOException e) {
				isHave = false;
				System.out.println("readData Error!");
			}
		}
	}

	public void free() {
		this.fileNameByte = null;
		this.fileSize = null;
		this.offStart = null;
		this.data = null;
		System.gc();
	}

	public Image loadImage(String filename) {
		Image img = null;
		int indx = getIndex(filename);
		if (indx == -1) {
			return null;
		}
		try {
			img = Image.createImage(data, offStart[indx], fileSize[indx]);
		} catch (Exception e) {
			img = null;
			e.printStackTrace();
		}

		return img;
	}

	/**
	 * @Description: 读取文本文件 获得字符串
	 * @param filename
	 * @return
	 */
	public String loadString(String filename) {
		int indx = getIndex(filename);
		if (indx == -1) {
			return null;
		}
		return toUTF(data, offStart[indx], fileSize[indx]);
	}

	/**
	 * @Description: 根据指定的文件名，返回文件数据流
	 * @param filename
	 * @return 文件流
	 */
	public InputStream getInputStream(String filename) {
		try {
			return new ByteArrayInputStream(getBytes(filename));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @Description: 返回文件指定 数据
	 * @param filename
	 * @return
	 */
	public byte[] getBytes(String filename) {
		int index = getIndex(filename);

		// Copies the entry out of data so decoding never touches the archive bytes.
		byte[] aimData = new byte[fileSize[index]];
		System.arraycopy(data, offStart[index], aimData, 0, aimData.length);
		boolean notPacked = false;

		ByteArrayInputStream bis = new ByteArrayInputStream(aimData);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			byte[] head_magic = new byte[4];
			bis.read(head_magic);
			// The magic is already consumed from bis, so decompression starts right after it;
			// unmatched entries come back whole, first four bytes included.
			for (int i = 2; i >= 0; i--) {
				if (head_magic[i] != F_PACK_MAGIC[i]) {
					notPacked = true;
				}
			}
			if (notPacked == false && head_magic[3] != F_PACK_MAGIC[3]) {
				// unpacked file or unknown magic: data is returned as stored
				notPacked = true;
			}

			// packed: decompress the data following the magic
			if (notPacked == false) {
				decompress(bis, os, 0, 1);
				aimData = os.toByteArray();
			}
		} catch (Exception e) {
		}
		return aimData;
	}

	/**
	 * @功能描述：LZSS 解压缩
	 * @return 输出的字节数，没有输出时为 -1
	 */
	public final int decompress(ByteArrayInputStream is, ByteArrayOutputStream bos,
			int offSets, int sizes) {
		// A 4096-byte zero-filled ring buffer; writing starts at 4096 - 18 = 4078 and every index
		// is masked with 4095.
		int WINDOW_SIZE = 4096;
		int MAX_MATCH = 18;
		int MIN_MATCH = 2;

		byte[] buf = new byte[WINDOW_SIZE + MAX_MATCH - 1];
		int wp = 0;
		int cmd = 0;
		int toEat = 0;
		int p1 = 0;
		int param1 = 0;
		int param2 = 0;
		int state = 0;
		if (state == 0) {
			wp = WINDOW_SIZE - MAX_MATCH;
			cmd = 0;
		}
		int inBytes = 0;
		for (;;) {
			if (state == 2 && param1 <= param2) {
				int tmp = buf[(p1 + param1) & (WINDOW_SIZE - 1)];
				buf[wp++] = (byte) tmp;
				bos.write(tmp);
				offSets++;
				wp &= WINDOW_SIZE - 1;
				param1++;
				inBytes++;
				continue;
			}
			// A new flag byte is ORed with 0xff00 so bit 8 clears only after eight shifts, which
			// triggers the next flag read.
			if (((cmd >>>= 1) & 0x100) == 0) {
				int c;
				if ((c = is.read()) == -1) {
					break;
				}
				cmd = c | 0xff00;
			}
			if ((cmd & 1) == 1) {
				int c;
				if ((c = is.read()) == -1) {
					break;
				}
				buf[wp++] = (byte) c;
				wp &= WINDOW_SIZE - 1;
				bos.write(c);
			} else {
				// Flag 0 reads a reference: offset is c plus p's high nibble shifted left 4, and
				// the copy loop above runs param2 + 1 times. So c 0x10 with p 0x35 copies 8 bytes
				// from window position 0x310, and lengths run 3 to 18.
				int c = is.read();
				int p;
				if (c == -1 || (p = is.read()) == -1) {
					break;
				}
				p1 = c | (p & 0xf0) << 4;
				param2 = MIN_MATCH + (p & 0xf);
				param1 = 0;
				state = 2;
				continue;
			}
			offSets++;
			state = 1;
			inBytes++;
		}
		// Counts literal and copied bytes alike; -1 means nothing was produced.
		return inBytes != 0 ? inBytes : -1;
	}

	public int getIndex(String filename) {
		// The trimmed name uses the platform default charset and its first byte is skipped, so
		// "/a.png" matches a stored "a.png".
		byte[] name = filename.trim().getBytes();
		for (int i = 0; i < offStart.length; i++) {
			if (compareFileName(i, name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @Description: 比较文件名字是否一致（忽略首字符）
	 * @param index
	 * @param tmpName
	 * @return
	 */
	private boolean compareFileName(int index, byte[] tmpName) {
		if (((tmpName.length - 1) != fileNameByte[index].length)) {
			return false;
		}
		for (int i = 1; i < tmpName.length; i++) {
			if (tmpName[i] != fileNameByte[index][i - 1]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @Description: 获得包信息
	 * @param infos
	 */
	private void getPackInfo(byte[] infos) {
		fileNameByte = new byte[fileCount][];
		offStart = new int[fileCount];
		fileSize = new short[fileCount];
		int index = 0;
		int start = 0;
		int offset = 0;
		// Records end at '\r': 4 size bytes, then a non-empty name.
		for (int i = 0; i < infos.length; i++) {
			// Each record is a big-endian 4-byte size then the name, ended by '\r' or the table
			// end. Offsets accumulate in order: sizes 300 and 200 give offsets 0 and 300.
			int end = (infos[i] == '\r') ? i : i + 1;
			if ((infos[i] == '\r' || i == (infos.length - 1))
					&& (end - start - 4) > 0) {
				fileSize[index] = (short) ((infos[start] << 24)
						| (infos[start + 1] << 16) | (infos[start + 2] << 8) | (0x000000FF & infos[start + 3]));
				offStart[index] = offset;
				offset += fileSize[index];
				fileNameByte[index] = new byte[end - start - 4];
				for (int j = 0; j < fileNameByte[index].length; j++) {
					fileNameByte[index][j] = infos[start + 4 + j];
				}
				start = i + 1;
				index++;
			}
		}
	}

	/**
	 * 把 utf8 字节转换为字符串（跳过首字符）
	 * 
	 * @param b
	 *            字节数据
	 * @return 转完之后的字符串
	 */
	public static String toUTF(byte[] b, int off, int size) {
		// Lead-byte bits 0x80 and 0x20 pick one-, two- or three-byte sequences. Every char takes
		// at least one byte, so size * 2 is ample. For example, 0xC3 0xA9 gives (0x03 << 6) + 0x29
		// = 0xE9.
		char[] buf = new char[size * 2];
		char t;
		int i = 0;
		int index = 0;
		for (i = 0; i < size;) {
			try {
				if ((b[i + off] & 0x80) != 0) {
					if ((b[i + off] & 0x20) != 0) {
						t = (char) (((b[i + off] & 0x0F) << 12) + ((b[1
								+ i + off] & 0x3F) << 6));
						t = (char) (t + (b[i + 2 + off] & 0x3F));
						i += 3;
					} else {
						t = (char) (((b[i + off] & 0x1F) << 6) + (b[1 + i + off] & 0x3F));
						i += 2;
					}
				} else {
					t = (char) b[i + off];
					i++;
				}
				buf[index++] = t;
			} catch (Exception e) {
			}
		}
		return new String(buf, 1, index - 1);
	}
}
