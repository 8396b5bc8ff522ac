/*
 * File utilities for external storage and arbitrary paths: making directories and files, checking
 * existence and free space, writing and reading byte arrays, reading text, renaming and recursive
 * copying. A lazily created instance stores the external storage root (ending with a separator)
 * and its mount state once, at construction. Instance methods build paths as root + fileName +
 * separator + filePath, so fileName names a directory and filePath the file inside it; static
 * methods take whole paths. Many failures are printed and turned into false, null, zero or -1
 * instead of being thrown.
 */
package com.elritec.chargepile.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * description: 文件管理帮助类
 * 
 */
public class FileHelper {
    /**
     * Set only in init; ends with a separator so that names can be appended directly.
     */
    private String SDCardRoot;
    /**
     * Captured in init, so a later mount or unmount is not seen until init runs again.
     */
    private String SDStateString;
    private static FileHelper sInstance;
    
    public static FileHelper getInstance(){
    	if(sInstance==null){
    		sInstance = new FileHelper();
    	}
    	return sInstance;
    }
    
    private FileHelper(){
        init();
    }
 
    /**
     * Description:初始化对象
     */
    public void init() {
        // 得到SD卡根目录
        SDCardRoot = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator;
        SDStateString = Environment.getExternalStorageState();
    }
 
    /**
     * Description:在SD卡上创建文件
     * 
     * @throws IOException
     */
    public File createFileInSDCard(String fileName, String filePath)
            throws IOException {
        // For fileName "logs" and filePath "a.txt" this is root + "logs/a.txt"; an existing file
        // is kept as is, and a missing directory makes createNewFile throw.
        File file = new File(SDCardRoot + fileName + File.separator + filePath);
        file.createNewFile();
        return file;
    }
    
    /**
     * Description: 在指定目录上生成文件
     * @param fileName
     * @param filePath
     * @return
     * @throws IOException
     */
    public File createFileInCustom(String fileName, String filePath) throws IOException {
		File file = new File(fileName + File.separator + filePath);
		file.createNewFile();
		return file;
	}
 
    /**
     * Description:在SD卡上创建目录
     * 
     * @param dirName
     */
    public File creatSDDir(String dirName) throws IOException
    {
        // mkdirs also creates missing parents; its result is not checked, so the File is returned
        // whether or not the directory now exists.
        File dir = new File(SDCardRoot + dirName + File.separator);
        if (!dir.exists()) {
			dir.mkdirs();
		}
        return dir;
    }
    /**
     * Description:在指定目录上创建目录
     * 
     * @param dirName
     */
    public File creatCustomDir(String dirName) throws IOException
    {
        File dir = new File(dirName + File.separator);
        if (!dir.exists()) {
			dir.mkdirs();
		}
        return dir;
    }
 
    /**
     * Description:判断SD卡上的文件是否存在
     * 
     * @param fileName
     * @return
     */
    public boolean isFileInSDExist(String fileName,String filePath) throws IOException {
        boolean fileExist = false;
        // Uses the same root + directory + file layout as createFileInSDCard.
        File file = new File(SDCardRoot + fileName + File.separator + filePath);
        fileExist = file.exists();
        return fileExist;
    }
    /**
     * Description:判断指定目录上的文件是否存在
     * 
     * @param fileName
     * @return
     */
    public static boolean isFileInCustomExist(String fileName,String filePath) throws IOException {
        boolean fileExist = false;
        File file = new File(fileName + File.separator + filePath);
        fileExist = file.exists();
        return fileExist;
    }
    /**
     * 取得文件的路径
     * 
     * @param fileName
     * @param filePath
     * @return
     */
    public String getFilePath(String fileName ,String filePath){
        return SDCardRoot + fileName + File.separator + filePath;
    }
 
    /**
     * Description:取得SD卡的剩余空间
     * 
     * @return long
     */
    public long getSDAvailableSize()    {
        long SDFreeSize = 0;
        // 取得SD卡的文件路径
        if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
        	File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile
                    .getPath());
            // 获取SDCard上每个block的SIZE
            long nBlocSize = statfs.getBlockSize();
            // 获取可供程序使用的Block的数量
            long nAvailaBlock = statfs.getAvailableBlocks();
            // 计算SDCard剩余字节数
            SDFreeSize = nAvailaBlock * nBlocSize;
        }
        return SDFreeSize;
    }
    
    /**
     * 获取指定目录的剩余空间
     * @param filePath
     * @return
     */
    public long getSDAvailableSize(String filePath) {
    	long SDFreeSize = 0;
    	try {
    		// Any exception from StatFs, such as for a path it cannot stat, leaves the result at
    		// 0.
    		StatFs statfs = new StatFs(filePath);
    		// 获取SDCard上每个block的SIZE
    		long nBlocSize = statfs.getBlockSize();
    		// 获取可供程序使用的Block的数量
    		long nAvailaBlock = statfs.getAvailableBlocks();
    		SDFreeSize = nAvailaBlock * nBlocSize;
		} catch (Exception e) {
		}
    	return SDFreeSize;
    }
    
    /**
     * @des 将byte[]的数据写入SD卡
     * @param fileName SDCard文件名
     * @param filePath SDCard文件路径
     * @param bytes  需要写入的数据
     */
    public boolean write2SD(String fileName, String filePath, byte[] bytes)
    {
        OutputStream output = null;
        if (bytes != null) {
            try
            {
                if (SDStateString.equals(Environment.MEDIA_MOUNTED)) {
                	// Writes as large as or larger than the free space are refused, e.g. 4096
                	// bytes with 4096 bytes free returns false.
                	if (bytes.length >= getSDAvailableSize()) {
						return false;
					}
                    // The directory is made first so that createFileInSDCard can create the file
                    // inside it.
                    creatSDDir(fileName);
                    File file = createFileInSDCard(fileName, filePath);
                    // FileOutputStream without append replaces any earlier content of the file.
                    output = new BufferedOutputStream(new FileOutputStream(file));
                    output.write(bytes);
                    output.flush();
                    // The finally block still closes the stream after this return.
                    return true;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if (output != null) {
						output.close();
					}
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached for null bytes, unmounted storage or an IOException.
        return false;
    }
    
    /**
     * 将byte[]的数据写入指定的文件路径
     * @param fileName
     * @param filePath
     * @param bytes
     * @return
     */
    public boolean write2CustomFile(String fileName, String filePath, byte[] bytes) {
    	OutputStream output = null;
    	if (bytes != null) {
    		try
    		{
    			// Same steps as write2SD but on a whole directory path, with no mount or
    			// free-space check.
    			creatCustomDir(fileName);
    			File file = createFileInCustom(fileName, filePath);
    			output = new BufferedOutputStream(new FileOutputStream(file));
    			output.write(bytes);
    			output.flush();
    			return true;
    		}
    		catch (IOException e)
    		{
    			e.printStackTrace();
    		}
    		finally
    		{
    			try
    			{
    				if (output != null) {
						output.close();
					}
    			}
    			catch (Exception e)
    			{
    				e.printStackTrace();
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * @des 从文件读取成byte[]
     * @param filePath SDCard文件路径
     * @return bytes
     */
    public byte[] getBytesFromFile(String filePath)
    {
    	byte[] b = null;
        // Returns null for an empty path or on any IOException, including a missing file;
        // otherwise the whole file is read in 1000-byte chunks.
        if (!TextUtils.isEmpty(filePath)) {
            try
            {
                File f = new File(filePath);
                FileInputStream fi = new FileInputStream(f);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
                byte[] buff = new byte[1000];
                int len;
                while ((len = fi.read(buff)) != -1)
                {
                    baos.write(buff, 0, len);
                }
                fi.close();
                baos.close();
                b = baos.toByteArray();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return b;
    }
    /**
     * @des 将byte[]的数据写入本地文件
     * @param bytes  需要写入的数据
     * @param localPath  写入到本地的路径
     */
    public void saveBytes2LocalPath(byte[] bytes, String localPath)
    {
        try {
			
            File mFile = new File(localPath);
            // Deleting first means the append-mode stream below starts on an empty file rather
            // than adding to old content.
            if (mFile.exists()) {
                mFile.delete();
            }
            mFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(mFile , true);
            fos.write(bytes);
            fos.flush();
            fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    /**
	 * 将html字节数据保存到本地
	 * @param bytes
	 * @param localPath
	 */
    public void savaHtml2LocalPath(byte[] bytes, String localPath){
    	saveBytes2LocalPath(bytes, localPath);
    }
	
	/** 读取文件转换为String*/
	public static String readFileToString(String filePathName ) throws IOException{
		// A missing file yields "" instead of an exception.
		String jsonStr = ""; 
		File jsonFile = new File(filePathName); 		
		if(jsonFile.exists()){
			BufferedReader bf = new BufferedReader(new FileReader(jsonFile));
			String content = ""; 
			StringBuilder sb = new StringBuilder(); 
			while(content !=  null){ 
				content = bf.readLine(); 
				if(content ==  null){ 
					break; 
				} 
				// Lines are trimmed and joined with no separator, so "  {\"a\":" and " 1}" become
				// "{\"a\":1}".
				sb.append(content.trim()); 
			} 
			bf.close(); 
			return sb.toString();
		}
		
		return jsonStr;
	}
	
	public static void renameFile(String upgradePackage, String currentName){
	    File from = new File(upgradePackage);
	    File to = new File(currentName);
	      // The result of renameTo is not returned, so callers cannot tell whether the rename
	      // happened.
	      from.renameTo(to);
	}
	
	
	/**
	* 复制目录
	* @param fromFile
	* @param toFile
	* @return
	*/
	 
	 
	public static int copy(String fromFile, String toFile) {
		// Returns -1 only when the source is missing; otherwise 0, whatever the outcome of the
		// single-file copies.
		File root = new File(fromFile);
		if (!root.exists()) {
			return -1;
		}
		File[] currentFiles;
		currentFiles = root.listFiles();
		File targetDir = new File(toFile);
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}
		for (int i = 0; i < currentFiles.length; i++) {
			if (currentFiles[i].isDirectory()) {
				// Subdirectory targets are built as toFile + name + "/", so toFile is expected to
				// end with a separator.
				copy(currentFiles[i].getPath() + "/", toFile
						+ currentFiles[i].getName() + "/");
			} else {
				CopySdcardFile(currentFiles[i].getPath(), toFile + File.separator
						+ currentFiles[i].getName());
			}
		}
		return 0;
 
	}
	
	 
	/**
	* 复制单个文件
	* @param fromFile String 原文件路径
	* @param toFile String 复制后路径
	* @return int 成功返回0，失败返回-1
	*/
	 
	public static int CopySdcardFile(String fromFile, String toFile) {
		// Copies 1024 bytes at a time; any exception makes the result -1.
		try {
			InputStream fosfrom = new FileInputStream(fromFile);
			OutputStream fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
		} catch (Exception ex) {
			return -1;
		}
		return 0;
	}
 
	/**
	* 创建目录
	*
	* @param destDirName 目录路径
	* @return 创建目录成功返回true，否则返回false
	*/
	public static boolean createDir(String destDirName) {
		File dir = new File(destDirName);
		// An existing path returns false even when it is already a directory.
		if (dir.exists()) {
			return false;
		}
		if (!destDirName.endsWith(File.separator)) {
			destDirName += File.separator;
		}
		//创建多重目录
		if (dir.mkdirs()) {
			return true;
		} else {
			return false;
		}
	}
	
	  /**
     * 获取文件对应的File对象，文件不存在会自动创建
     *
     * @param filePath
     * @return
     */
    public static File getFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            // Parent directories are made first so that createNewFile does not fail on a missing
            // directory; an existing file is returned untouched.
            createDir(file.getParent());
            file.createNewFile();
        }
        return file;
    }
    

}
