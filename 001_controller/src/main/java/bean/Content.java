/*
 * Assembles the body of a command. Every create overload clears the list, puts a 4-byte token from
 * the app context first, appends each int argument as one byte, then adds optional data and an
 * optional random byte. Command reads the finished list when it builds a frame.
 */
package bean;

import app.AppSettings;
import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import utils.Vispect_SDK_XuLog;

/**
 * 命令内容：令牌(4字节) 参数 [数据] [随机字节]
 * */

public class Content {
	
	private ArrayList<Byte> contentArrayList = new ArrayList<Byte>();

	public Content(){
		
	}

	public Content(byte[] msg){
		for (byte b : msg) {
			contentArrayList.add(b);
		}
	}

	/*
	 * 令牌、参数、十六进制字符串数据,b为true时追加随机字节
	 */
	public void create(boolean b, String code, int ... args) {
		contentArrayList.clear();
		addToken();
		// Each argument keeps only its low 8 bits, so 300 becomes 0x2C.
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		
		
		// Reads code as pairs of hex digits, so "0a1b" adds 0x0A then 0x1B; a trailing odd digit
		// is skipped.
		for (int i = 0; i < code.length() / 2; i++) {
			String s = code.substring(i * 2, i * 2 + 2);
			getContentArrayList().add(Integer.valueOf(s, 16).byteValue());
		}
		if(b){
			addRandom();
		}
	}
	
	/*
	 * 令牌、参数、字节数据,b为true时追加随机字节
	 */
	public void create(boolean b, byte[] code, int ... args) {
		contentArrayList.clear();
		addToken();
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		
		for (byte s : code) {
			getContentArrayList().add(s);
		}
		if(b){
			addRandom();
		}
	}
	
	/*
	 * 令牌、参数,b为true时追加随机字节
	 */
	public void create(boolean b, int ... args) {
		contentArrayList.clear();
		addToken();
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		if(b){
			addRandom();
		}
	}
	/*
	 * 令牌、参数,总是追加随机字节
	 */
	public void create(int ... args) {
		contentArrayList.clear();
		addToken();
		for (int i : args) {
			getContentArrayList().add(Integer.valueOf(i).byteValue());
		}
		addRandom();
	}
	private void addRandom() {
		// Math.random()*0xff is below 255, so the value is 0 to 254 before the cast; values above
		// 127 are stored as negative bytes.
		contentArrayList.add(contentArrayList.size(),(byte) (Math.random()*0xff));
	}
	private void addSequence() {
	}
	private void addToken() {
		// Copies the context token into AppSettings and reads it back; its first 8 characters must
		// be hex digits, giving the 4 token bytes.
		AppSettings.setToken(Vispect_SDK_AppContext.getInstance().getToken());
		String token = AppSettings.getToken();
		for (int i = 0; i < 4; i++) {
			getContentArrayList().add(
					Integer.valueOf(token.substring(i * 2, i * 2 + 2), 16)
							.byteValue());
		}
	}
	private void addNumber() {
	}
	

	public String toCode() {
		StringBuffer sb = new StringBuffer();
		for (Byte b : contentArrayList) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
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
		Vispect_SDK_XuLog.d("content:"+content.toCode());
	
	}
}
