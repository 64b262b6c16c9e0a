/*
 * Builds and parses framed command packets. bulid wraps the Content bytes as the start byte 0x1b
 * and a zero byte, then an escaped body of two length bytes, the content and a two-byte checksum,
 * then the end byte 0x1e. getBytearray and toCode export the frame. The byte-array and hex-string
 * constructors keep the raw bytes and take the Content from between the first four and the last
 * two bytes.
 */
package bean;

import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 行车记录仪蓝牙指令格式
 *
 */
public class Command {

	private Content content;
	private ArrayList<Byte> commandArrayList = new ArrayList<>();

	public Command() {
	}

	/**
	 * Needs at least six bytes, or the length goes negative and the allocation throws; bytes are
	 * taken as given, with no unescaping.
	 */
	public Command(byte[] bytes) {

		for (byte b : bytes) {
			commandArrayList.add(b);
		}

		byte[] bb = new byte[bytes.length - 6];
		// 去掉前四个字节和后两个字节
		System.arraycopy(bytes, 4, bb, 0, bytes.length - 6);
		content = new Content(bb);

	}

	/**
	 * A string that is not valid hex leaves bytes empty, so the allocation below throws
	 * NegativeArraySizeException.
	 */
	public Command(String string) {
		byte[] bytes = new byte[0];
		try {
			bytes = Hex.decodeHex(string.toCharArray());
		} catch (DecoderException e) {
			e.printStackTrace();
		}
		for (byte b : bytes) {
			commandArrayList.add(b);
		}

		byte[] bb = new byte[bytes.length - 6];
		// 去掉前四个字节和后两个字节
		System.arraycopy(bytes, 4, bb, 0, bytes.length - 6);
		content = new Content(bb);
	}

	// 命令合理性检查
	public boolean isReasonable() {
		// Checks only the size and the two end markers, not the length or the checksum.
		if (commandArrayList.size() < 7) {
			return false;
		}
		if (commandArrayList.get(0) != 0x1b) {
			return false;
		}
		if (commandArrayList.get(commandArrayList.size() - 1) != 0x1e) {
			return false;
		}
		return true;
	}

	// 去掉前面四个和后面三个字节就是中间的实际内容
	public ArrayList<Byte> getContentArrayList() {
		ArrayList<Byte> contentArrayList = null;
		if (isReasonable() == true) {
			// Returns null when isReasonable fails, so callers must check for null.
			contentArrayList = new ArrayList<>(commandArrayList.subList(4, commandArrayList.size() - 3));
		}

		return contentArrayList;
	}

	// 得到指令内容长度
	public int getContextLength(ArrayList<Byte> cotextArrayList) {
		// Index 3 is read as a signed byte, so values above 127 come back negative.
		return cotextArrayList.get(3);
	}

	public void bulid() {
		commandArrayList.clear();
		// commandArrayList holds the unescaped length, content and checksum while the frame is
		// built here, so the checksum covers bytes before escaping, and the two header bytes are
		// never escaped.
		ArrayList<Byte> commandArrayListTemp = new ArrayList<>();
		commandArrayListTemp.add((byte) 27);
		commandArrayListTemp.add((byte) 0);
		addContentLength();
		addContent();
		addReviewCode();

		// 转义 0x1b、0x1e、0x1c
		for (int i = 0; i < commandArrayList.size(); i++) {
			if (commandArrayList.get(i) == 0x1b) {
				commandArrayListTemp.add((byte) 0x1c);
				commandArrayListTemp.add((byte) 0x1);
			} else if (commandArrayList.get(i) == 0x1e) {
				commandArrayListTemp.add((byte) 0x1c);
				commandArrayListTemp.add((byte) 0x2);
			} else if (commandArrayList.get(i) == 0x1c) {
				commandArrayListTemp.add((byte) 0x1c);
				commandArrayListTemp.add((byte) 0x3);
			} else {
				commandArrayListTemp.add(commandArrayList.get(i));
			}
		}

		commandArrayListTemp.add((byte) 30);
		commandArrayList.clear();
		commandArrayList.addAll(commandArrayListTemp);
	}

	private void addContentLength() {
		if (content == null || content.getContentArrayList().size() == 0) {
			commandArrayList.add((byte) 0);
			commandArrayList.add((byte) 0);
		} else {
			int crc16 = content.getContentArrayList().size();
			// must add 7
			String str = String.format("%04x", crc16 + 7);
			commandArrayList.add((byte) Integer.valueOf(str.substring(0, 2), 16).intValue());
			commandArrayList.add((byte) Integer.valueOf(str.substring(2, 4), 16).intValue());
		}
	}

	private void addContent() {
		if (content == null || content.getContentArrayList().size() == 0) {

		} else {
			for (Byte b : content.getContentArrayList()) {
				commandArrayList.add(b);
			}
		}
	}

	private void addReviewCode() {
		int total = 0;
		total += 27;
		total += 0;
		// 由于JAVA中BYTE的范围是-128~127，比如160，会被当作-96计算，在转为hex做进一步操作，需校验
		if (Vispect_SDK_AppContext.getInstance().isS()) {
			for (Byte b : commandArrayList) {
				total += Vispect_SDK_CodeUtil.getUnsignedintbyB(b);
			}
			byte[] remarkBytes = Vispect_SDK_CodeUtil.intToBb(total);
			commandArrayList.add(remarkBytes[0]);
			commandArrayList.add(remarkBytes[1]);
		} else {
			for (Byte b : commandArrayList) {
				total += b;
			}
			byte[] remarkBytes = Vispect_SDK_CodeUtil.intToBb(total);
			commandArrayList.add(remarkBytes[0]);
			commandArrayList.add(remarkBytes[1]);
		}

	}

	// 整个命令包和content包的区别：转义；多了前面四个和后面两个字节
	// 返回一个byte数组
	public byte[] getBytearray() {
		byte[] temp = new byte[commandArrayList.size()];
		for (int i = 0; i < commandArrayList.size(); i++) {
			temp[i] = commandArrayList.get(i);
		}
		return temp;
	}

	// 返回16进制字符组成的字符串
	public String toCode() {

		StringBuffer stringBuffer = new StringBuffer();
		for (Byte b : commandArrayList) {
			String s = String.format("%02x", b);
			stringBuffer.append(s);
		}
		return stringBuffer.toString();
	}

	public ArrayList<Byte> getCommandArrayList() {
		return commandArrayList;
	}

	public void setCommandArrayList(ArrayList<Byte> commandArrayList) {
		this.commandArrayList = commandArrayList;
	}

	public static void main(String[] args) {
		Command command = new Command();
		command.bulid();
		Vispect_SDK_XuLog.d(command.toCode());
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

}
