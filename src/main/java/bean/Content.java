/*
 * Builds the payload that Command frames. Each create call clears the list, appends the four token
 * bytes from the app config, then the low byte of each int argument, then any extra bytes given as
 * a hex string or an array. When asked, it ends with one random byte. create(int...) always
 * appends that random byte.
 */
package bean;

import app.Vispect_SDK_AppConfig;
import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import utils.Vispect_SDK_XuLog;

/**
 * 行车记录仪蓝牙指令格式
 */
public class Content {

	private ArrayList<Byte> contentArrayList = new ArrayList<>();

	public Content() {
	}

	public Content(byte[] bytes) {
		for (byte b : bytes) {
			contentArrayList.add(b);
		}
	}

	public void create(boolean random, String string, int... args) {
		contentArrayList.clear();
		addSequence();
		addToken();
		addNumber();
		for (int i : args) {
			// byteValue keeps only the low eight bits, so 300 becomes 44 and 255 becomes -1.
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		// Reads two characters at a time, so an odd trailing character is ignored; a pair that is
		// not hex throws NumberFormatException.
		for (int i = 0; i < string.length() / 2; i++) {
			String str = string.substring(i * 2, i * 2 + 2);
			getContentArrayList().add((byte) Integer.valueOf(str, 16).intValue());
		}
		if (random) {
			addRandom();
		}
	}

	public void create(boolean random, byte[] bytes, int... args) {
		contentArrayList.clear();
		addSequence();
		addToken();
		addNumber();
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		for (byte b : bytes) {
			getContentArrayList().add(b);
		}
		if (random) {
			addRandom();
		}
	}

	public void create(boolean random, int... args) {
		contentArrayList.clear();
		addSequence();
		addToken();
		addNumber();
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		if (random) {
			addRandom();
		}
	}

	public void create(int... args) {
		contentArrayList.clear();
		addSequence();
		addToken();
		addNumber();
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		addRandom();
	}

	private void addRandom() {
		// Math.random() * 255 truncates to a value from 0 to 254.
		contentArrayList.add(contentArrayList.size(), (byte) (Integer.valueOf((int) (Math.random() * 255)).byteValue()));
	}

	private void addSequence() {

	}

	// 令牌为8位16进制字符串，转成4个字节
	private void addToken() {
		// A token shorter than eight characters throws StringIndexOutOfBoundsException, and
		// characters after the eighth are ignored.
		String token = Vispect_SDK_AppConfig.getInstance(Vispect_SDK_AppContext.getInstance().getContext()).getBle_Token();
		for (int i = 0; i < 4; i++) {
			String str = token.substring(i * 2, i * 2 + 2);
			getContentArrayList().add((byte) Integer.valueOf(str, 16).intValue());
		}
	}

	private void addNumber() {

	}

	// 返回16进制字符组成的字符串
	public String toCode() {
		StringBuffer stringBuffer = new StringBuffer();
		for (Byte b : contentArrayList) {
			String s = String.format("%02x", b);
			stringBuffer.append(s);
		}
		return stringBuffer.toString();
	}

	public ArrayList<Byte> getContentArrayList() {
		return contentArrayList;
	}

	public void setContentArrayList(ArrayList<Byte> contentArrayList) {
		this.contentArrayList = contentArrayList;
	}

	public static void main(String[] args) {
		Content content = new Content();
		content.create();
		Vispect_SDK_XuLog.d("content:" + content.toCode());
	}
}
