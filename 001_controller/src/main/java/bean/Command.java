/*
 * Builds and reads framed byte commands. A Content supplies the body. bulid lays out header, flag,
 * length, body and checksum, escapes the inner bytes and appends the tail, and getBytearray or
 * toCode then yields the frame. The frame lives in commandArrayList, which bulid rebuilds from
 * scratch, so setContent must come before bulid. The two parsing constructors keep the received
 * bytes as the frame and slice a Content out of them without undoing escapes. Whether the checksum
 * adds bytes as signed or unsigned values comes from a flag in the shared app context.
 */
package bean;

import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

/**
 * 帧格式：
 * 命令头(0x1B) 透传标志(0x00) 内容长度(2字节) 内容 校验码(2字节) 命令尾(0x1E)
 * 头尾之间的 0x1B、0x1E、0x1C 经 0x1C 转义
 * */

public class Command {
	
	/**
	 * Holds the whole frame: either the received bytes as given, or, after bulid, the escaped
	 * frame ready to send.
	 */
	private ArrayList<Byte> commandArrayList = new ArrayList<Byte>();

	/**
	 * Body read by bulid; when it is null or empty the frame gets length 0x0000 and no body.
	 */
	private Content content;
	
	public Command(){
		
	}
	/**
	 * Keeps every byte of msg as the frame and wraps msg.length-6 bytes, starting at offset 4, as
	 * the Content, so msg needs at least 6 bytes.
	 */
	public Command(byte[] msg) {
		for (byte b : msg) {
			commandArrayList.add(b);
		}
		
		byte[] contentBytes = new byte[msg.length-6];
		System.arraycopy(msg,4,contentBytes,0,(msg.length-6));
		content =new Content(contentBytes);
		
		
	}

	/**
	 * msg is hex text with two digits per byte, so "1b00" decodes to 0x1B 0x00; if decoding fails,
	 * the stack trace is printed and bs stays empty.
	 */
	public Command(String msg) {
		byte[] bs = new byte[]{};
		try {
			bs = Hex.decodeHex(msg.toCharArray());
		} catch (DecoderException e) {
			e.printStackTrace();
		}
		for (byte b : bs) {
			commandArrayList.add(b);
		}
		
		byte[] contentBytes = new byte[bs.length-6];
		System.arraycopy(bs,4,contentBytes,0,(bs.length-6));
		content =new Content(contentBytes);
		
		
	}
	/*
	 * 判断协议是否合理
	 */
	public boolean isReasonable() {
		// Seven is the smallest frame: head, flag, two length bytes, two checksum bytes and tail;
		// only size and the two markers are tested here.
		if (commandArrayList.size() < 7) {
			return false;
		}
		if (commandArrayList.get(0) != 0x1B) {// 判断头
			return false;
		}
		if (commandArrayList.get(commandArrayList.size() - 1) != 0x1E) {// 判断尾
			return false;
		}
		
		return true;
	}
	/**
	 * 去掉前四个字节和末尾三个字节,得到中间的数据
	 * 
	 */
	
	public ArrayList<Byte> getContentArrayList() {
		// Returns null, not an empty list, when the frame is not reasonable. The range 4 to size-3
		// drops both checksum bytes and the tail.
		ArrayList<Byte> subList = null;
		if (isReasonable()) {
			subList = new ArrayList<Byte>(commandArrayList.subList(4,
					commandArrayList.size() - 3));
		}
		return subList;
	}

	/**
	 * Returns just the byte at index 3, the low byte of the two-byte length field, as a signed
	 * value.
	 */
	public int getContextLength(ArrayList<Byte> arrayList) {
		return arrayList.get(3);
	}
	
	/**
	 * 根据ArrrayList<Byte>去添加转义字符 
	 */
	public void bulid(){
		// commandArrayList doubles as scratch space for the unescaped length, body and checksum
		// before they are escaped into list.
		commandArrayList.clear();
		ArrayList<Byte> list = new ArrayList<Byte>();
		list.add((byte) 0x1B);// 命令头
		list.add((byte) 0x00);//透传
		// Order matters: addReviewCode sums whatever is already in commandArrayList, so length and
		// body must be in place first.
		addContentLength();
		addContent();
		addReviewCode();
		// Every byte after the flag is escaped, checksum included; for example, a body byte 0x1E
		// becomes 0x1C 0x02.
		for (int i = 0; i < commandArrayList.size(); i++) {
			if (commandArrayList.get(i) == 0x1B) {
				list.add((byte) 0x1C);
				list.add((byte) 0x01);
			} else if (commandArrayList.get(i) == 0x1E) {
				list.add((byte) 0x1C);
				list.add((byte) 0x02);
			} else if (commandArrayList.get(i) == 0x1C) {
				list.add((byte) 0x1C);
				list.add((byte) 0x03);
			} else {
				list.add(commandArrayList.get(i));
			}
		}
		list.add((byte) 0x1E);// 命令尾
		commandArrayList.clear();
		commandArrayList.addAll(list);
	}
	private void addContentLength() {
		if (content == null || content.getContentArrayList().size() == 0) {
			commandArrayList.add((byte) 0x00);
			commandArrayList.add((byte) 0x00);
		} else {
			// The length counts the unescaped body plus 7 framing bytes; for example, a 9-byte
			// body gives 16, hex "0010", bytes 0x00 0x10.
			String hexString = String.format("%04x", content
					.getContentArrayList().size() + 7);
			commandArrayList.add(Integer.valueOf(hexString.substring(0, 2),
					16).byteValue());
			commandArrayList.add(Integer.valueOf(hexString.substring(2, 4),
					16).byteValue());
		}
	}

	private void addContent() {
		if (content == null || content.getContentArrayList().size() == 0) {
			return;
		} else {
			for (Byte b : content.getContentArrayList()) {
				commandArrayList.add(b);
			}
		}
	}

	// 校验码：命令头加上其后各字节之和，取两字节
	private void addReviewCode() {
		int code = 0;
		code += 0x1b;
		// Signed mode adds 0xFF as -1, unsigned mode adds it as 255; only the first two bytes from
		// intToBb are kept.
		if (Vispect_SDK_AppContext.getInstance().isUnsignedChecksum()) {
			for (Byte b : commandArrayList) {
				code += Vispect_SDK_CodeUtil.getUnsignedintbyB(b);
			}
			byte[] bs = Vispect_SDK_CodeUtil.intToBb(code);
			commandArrayList.add(bs[0]);
			commandArrayList.add(bs[1]);
		} else {
			for (Byte b : commandArrayList) {
				code += b;
			}
			byte[] bs = Vispect_SDK_CodeUtil.intToBb(code);
			commandArrayList.add(bs[0]);
			commandArrayList.add(bs[1]);
		}
	}
	/*
	 * 得到相应的byte[];
	 */
	public byte[] getBytearray() {
		byte[] bs = new byte[commandArrayList.size()];
		for (int i = 0; i < commandArrayList.size(); i++) {
			bs[i] = commandArrayList.get(i);
		}
		return bs;
	}

	/**
	 * 把ArrayList<Byte>转换为十六进制字符串
	 * */
	public String toCode() {
		StringBuffer sb = new StringBuffer();
		for (Byte b : commandArrayList) {
			// %02x on a Byte prints negative bytes as two digits, so -1 gives ff.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public ArrayList<Byte> getCommandArrayList() {
		return commandArrayList;
	}

	public void setCommandArrayList(ArrayList<Byte> commandArrayList) {
		this.commandArrayList = commandArrayList;
	}
	
	public static void main(String[] args) {
		
		// With no content the frame is header, flag, length 0x0000, the checksum of 0x1B alone,
		// and tail.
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
