/*
 * Static helpers that read a whole file as text, in the platform default charset or a named one,
 * or as raw bytes, and that write a string or a byte array to a file, replacing what it held.
 * Errors are printed, and the readers then return null, so callers must check for null; the
 * writers return nothing. main reads one sample file both ways and prints it.
 */
package com.lanrelor.api.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;

/**
 * 文件内容操作类
 * 包括：
 *    从文件取字符串；向文件存放字符串；从文件取内容；向文件放内容
 */
public class FileProcesser {
    /**
     * 取字符串
	 * @param filePath 文件路径
     * @return 文件内容，默认编码
     */
    public static String getStringFromFile(String filePath) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            BufferedReader in = new BufferedReader(new FileReader(filePath));
            File file = new File(filePath);
            if (file.exists())
            {
                // Reads line by line while the reader reports ready input; readLine drops each
                // line's own terminator and \r\n is appended instead, so "a\nb" comes back as
                // "a\r\nb\r\n".
                while (in.ready()) {
                    sBuffer.append(in.readLine() + "\r\n");
                }
                in.close();
                return sBuffer.toString();
            }
        } catch (Exception e) {
            // A missing file makes the FileReader constructor throw FileNotFoundException, so this
            // message and the null below are what a caller gets in that case.
            System.out.println("不存在制定的文件" + filePath);
        }
		// Reached after any exception, or when exists() is false.
		return null;
    }
    
    /**
     * 取字符串
     * @param filePath 文件路径
     * @param code 编码方式
     * @return 字符串
     */
    public static String getStringFromFile(String filePath, String code) {
        try {
            StringBuffer sBuffer = new StringBuffer();
            InputStream inputStream = new FileInputStream(filePath);
            // code must be a charset name the JVM supports; an unknown name throws here and the
            // method returns null.
            Reader reader = new InputStreamReader(inputStream, code);
            
            BufferedReader in = new BufferedReader(reader);
            File file = new File(filePath);
            if (file.exists())
            {
                while (in.ready()) {
                    sBuffer.append(in.readLine() + "\r\n");
                }
                in.close();
                return sBuffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return null;
    }
    
    /**
     * 从文件中提取字节
	 * @param filePath 文件路径
     * @return 文件内容，出错时为null
     */
    public static byte[] getByteFromFile(String filePath) {
    	byte[] data = null;
    	FileInputStream fis = null;
    	BufferedInputStream bf = null;
    	
		try {
			fis = new FileInputStream(filePath);
			bf = new BufferedInputStream(fis);
			// The array is sized from available() at open time and filled by a single read call,
			// so the result holds that many bytes.
			data = new byte[bf.available()];
			bf.read(data);
		} catch (Exception e) {
			// Resets to null so a failed read never returns a partly filled array.
			data = null;
			e.printStackTrace();
		}finally{
			try {
				if (fis != null)
					fis.close();
				if (bf != null)
					bf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return data;
    }
    
    /**
     * 写字符串内容到文件
     * @param filePath 文件路径
     * @param content 字符串
     */
    public static void setStringContentToFile(String filePath, String content) {
        try {
            File file = new File(filePath);
            // createNewFile does nothing when the file already exists; the output streams opened
            // below truncate it, so old contents are replaced rather than appended to.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(filePath);
            PrintWriter pw = new PrintWriter(new File(filePath));
            pw.write(content);
            fo.close();
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 写字节
     * @param filePath 文件路径
     * @param content 文件内容
     */
    public static void setBytesContentToFile(String filePath,byte[] content){
    	FileOutputStream fou = null;
    	BufferedOutputStream bf = null;
    	
    	try {
			File file = new File(filePath);
			file.createNewFile();
			fou = new FileOutputStream(filePath);
			bf = new BufferedOutputStream(fou);
			fou.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if (fou != null)
					fou.close();
				if (bf != null)
					bf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 测试
     * @param args
     */
    public static void main(String[] args) {
        String result = FileProcesser.getStringFromFile("res/IniFileProcessor.java");
        // trim() throws if the read returned null, for example when res/IniFileProcessor.java is
        // not under the working directory.
        System.out.println(result.trim());

        result = FileProcesser.getStringFromFile("res/IniFileProcessor.java", "UTF-8");
        System.out.println(result.trim());
    }		
}
