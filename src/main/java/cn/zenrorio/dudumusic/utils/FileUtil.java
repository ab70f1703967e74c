/*
 * Static helpers, with no fields, for local files and for HTTP downloads into files, bitmaps or
 * byte arrays. Downloads into a file start in downloadFile: it asks for the bytes after those
 * already saved and appends them on a 206 reply. For any other reply code or any error it hands
 * off to downloadFileNormal, which rewrites the file from a 200 reply or keeps it on a 304. Both
 * methods delete the target file when they end without success, and a FileDownloadUpdate callback,
 * keyed by uuid, receives progress and can cancel. The other helpers copy, move, rename or delete
 * files, test extensions, read a word list and ask the media scanner to index a file.
 */
package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.common.iface.FileDownloadUpdate;
import cn.zenrorio.dudumusic.util.download.DownloadIO;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class FileUtil {

	 /**
	  * Returns the text after the last "/", so "/music/a.mp3" gives "a.mp3"; with no slash
	  * lastIndexOf is -1 and the whole string comes back.
	  */
	 public static String getFileName(String pathandname){
	    int start=pathandname.lastIndexOf("/");
	    return pathandname.substring(start+1);
	 }
	
	/**
	 * 通过路径获得folder，如果没有这个文件夹则创建
	 * @param path
	 * @return
	 */
    public static File getFolderByPath(String path){
    	
    	if (TextUtils.isEmpty(path)) {
			return null;
		}
    	
    	File folder = new File(path);
    	
    	if (!folder.exists()) {
    		// The result of mkdirs is ignored, so the File is returned even when creation failed.
    		folder.mkdirs();
		}
        return folder;
	}
    
	/**
	 * 判断文件是否存在
	 * @param filePath
	 * @return
	 */
	public static boolean isExist(String filePath){
		
		if(TextUtils.isEmpty(filePath))return false;
		
		File file = new File(filePath);
		return file.exists();
		
	}
	
    /**
     * A null or empty path counts as a failed delete.
     */
    public static boolean deleteFile(String filePath) {  
    	
    	if (TextUtils.isEmpty(filePath)) {
			return false;
		}
    	
        return deleteFile(new File(filePath));
	} 
    
	public static boolean deleteFile(File file){
		
		if (file == null) {
			return false;
		}
		 
		if (file.exists()) {
			return file.delete();
		}
		// A file that does not exist counts as already deleted, so the result is true.
		return true;
	}
	
	public static boolean deleteDirectory(String sPath) {  
        //如果路径不以文件分隔符结尾，自动添加文件分隔符  
        if (!sPath.endsWith(File.separator)) {  
            // "a/b" becomes "a/b/" before the File is built.
            sPath = sPath + File.separator;  
        }  
        File dirFile = new File(sPath);  
        //如果dir对应的文件不存在，或者不是一个目录，则退出  
        if (!dirFile.exists() || !dirFile.isDirectory()) {  
            return false;  
        }  
        boolean flag = true;  
        //删除文件夹下的所有文件和文件夹  
        File[] files = dirFile.listFiles();  
        // Files are deleted directly and subdirectories by recursion, so each level is emptied
        // before its own delete; the first failure stops the loop and leaves the remaining entries
        // in place.
        for (int i = 0; i < files.length; i++) {  
            //删除子文件  
            if (files[i].isFile()) {  
                flag = FileUtil.deleteFile(files[i].getAbsolutePath());  
                if (!flag) break;  
            } //删除子目录  
            else {  
                flag = FileUtil.deleteDirectory(files[i]  
                        .getAbsolutePath());  
                if (!flag) break;  
            }  
        }  
        if (!flag) return false;  
        //删除当前目录  
        if (dirFile.delete()) {  
            return true;  
        } else {  
            return false;  
        }  
    } 

	/**
	 * Reads the whole response body into memory and returns null on a malformed URL or any I/O
	 * failure.
	 */
	public static byte[] downloadData(String url_p) {
		URL imageURL = null;
		InputStream in = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;
		byte[] imagedata = null;
		try {
			imageURL = new URL(url_p);
			// getFileLength opens its own GET just to read the length, which only sizes the read
			// buffer; a result of 0 or -1 falls back to the default buffer size.
			int length = FileUtil.getFileLength(imageURL);
			in = (InputStream) imageURL.getContent();
			bis = length > 0 ? new BufferedInputStream(in, length) : new BufferedInputStream(in);
			bos = new ByteArrayOutputStream();
			// 将image写入到byte存储
			byte[] buffer = new byte[1024];
			int cAmount = 0;
			while ((cAmount = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, cAmount);
			}
			bos.close();
			bis.close();
			imagedata = bos.toByteArray();
			bos.flush();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			try {
				if (bos != null) {
					bos.close();
					bos.flush();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return imagedata;
	}
	
	/**
	 * Picks the format from the extension: a ".png" path is written as PNG, any other path as
	 * JPEG, both at quality 100.
	 */
	public static void writeTofiles(Bitmap bitmap,String filePath) {
		
		if (bitmap == null || TextUtils.isEmpty(filePath)) {
			return;
		}
	  FileOutputStream fileStream = null;
	  try {
	   fileStream = new FileOutputStream(new File(filePath));
	   if (isPngFile(filePath)) {
		   bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
	   }else {
		   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
	   }
	  } catch (Exception e) {
	      e.printStackTrace();
	      // The partly written file is removed so no broken image is left behind.
	      deleteFile(filePath);
	  } finally {
	      DownloadIO.closeAll(fileStream);
	  }
	 }  
	
	/**
	 * Returns the Content-Length of the reply, -1 when the server sends none, and 0 for a null URL
	 * or an I/O error.
	 */
	public static int getFileLength(URL url) {
		if (url == null) {
			return 0;
		}
		int length = 0;
		HttpURLConnection conn=null;
		try {
			conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			length =conn.getContentLength();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}
		}
		return length;
	}
    public  static boolean isPngFile(String filePath){
    	
    	if (TextUtils.isEmpty(filePath)) {
			return false;
		}
    	
    	String png = "png";
    	// Compares the text after the last dot, ignoring case: "cover.PNG" gives "PNG" and returns
    	// true; a path with no dot is compared whole.
    	String lowCasePng = filePath.substring(filePath.lastIndexOf(".")+1, filePath.length());
    	 if (png.equalsIgnoreCase(lowCasePng)) {
			return true;
		}
    	 return false;
	}
    
    public static boolean isJpgFile(String filePath){
    	
    	if (TextUtils.isEmpty(filePath)) {
			return false;
		}
    	
    	String jpg = "jpg";
    	String jpeg = "jpeg";
    	String jpegUp = "JPEG";
    	
    	// True when the extension is jpg or jpeg in any letter case.
    	return (jpg.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length()))||
    			jpeg.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length()))||
    			jpegUp.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length())));
    }
    
    public static boolean isMp4File(String filePath){
    	
    	if (TextUtils.isEmpty(filePath)) {
			return false;
		}
    	
    	String mp4 = "mp4";
    	String mp4Up = "MP4";
    	
    	// True when the extension is mp4 in any letter case.
    	return (mp4.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length())) ||
    			mp4Up.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length())) );
    }
    
    public static boolean isGifFile(String filePath){
    	
    	if (TextUtils.isEmpty(filePath)) {
			return false;
		}
    	
    	String gif = "gif";
    	String gifUp = "GIF";
    	
    	// True when the extension is gif in any letter case.
    	return (gif.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length())) ||
    			gifUp.equalsIgnoreCase(filePath.substring(filePath.lastIndexOf(".")+1, filePath.length())) );
    }
    
	public static boolean downloadFile(String url, String savePath) {
		// No progress callback and an empty uuid, so the download can be neither watched nor
		// cancelled.
		return downloadFile(url, savePath, null, "");
	}

	public static boolean downloadFile(String url, String savePath,
			FileDownloadUpdate fileDownloadUpdate, String uuid) {

		boolean succ = false;

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
			return succ;
		}

		MyLogUtil.e("FileUtil", "start download file:" + url);

		// range holds the number of bytes already on disk, which is where the download resumes.
		long range = 0;
		File saveFile = new File(savePath);
		if (saveFile.exists()) {
			range = saveFile.length();
		}

		InputStream is = null;
		RandomAccessFile fos = null;
		HttpURLConnection conn = null;
		try {
			URL urlAdd = new URL(url);
			conn = (HttpURLConnection) urlAdd.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(4000);
			conn.setReadTimeout(5000);
			// With 1000 bytes saved, the header asks for "bytes=1000-", the rest of the resource.
			conn.setRequestProperty("range", "bytes=" + range + "-");
			conn.connect();
			long total = conn.getContentLength();
			int code = conn.getResponseCode();
			// Any other code, such as a 200 from a server that ignores Range, makes a second, full
			// request through downloadFileNormal.
			if (code != HttpURLConnection.HTTP_PARTIAL) {// 206：请求部分资源成功码
				succ = downloadFileNormal(url, savePath);
			} else {
				int len = 0;
				// An unknown length of -1 stays -1 instead of being offset by the saved bytes.
				if (total >= 0) {
					total += range;
				}
				is = conn.getInputStream();
				fos = new RandomAccessFile(saveFile, "rw");
				// Writing starts right after the saved bytes, so existing content is kept and
				// extended.
				fos.seek(range);// 跳过已经下载的字节
				byte[] buf = new byte[1024];
				while ((len = is.read(buf)) != -1) {

					// The cancel check runs before each chunk is written; after the break succ
					// still becomes true, so the partial bytes stay on disk and a later call
					// resumes from their length.
					if (fileDownloadUpdate != null && fileDownloadUpdate.hasCancel(uuid)) {
						MyLogUtil.e("FileUtil", "cancel download:" + url);

						break;
					}

					fos.write(buf, 0, len);
					if (fileDownloadUpdate != null) {
						range += len;
						// total includes the bytes already on disk, as range does. With 1000
						// bytes saved and 4000 left, total is 5000 and range starts at 1000.
						fileDownloadUpdate.onProgressUpdate(total, range, uuid);
					}
				}

				fos.close();
				succ = true;

			}
			conn.disconnect();
		} catch (MalformedURLException e) {

			e.printStackTrace();
			// The fallback gets neither the callback nor a header, so it reports no progress.
			succ = downloadFileNormal(url, savePath);
			MyLogUtil.e("FileUtil", "error url:" + url);
		} catch (IOException e) {

			e.printStackTrace();
			succ = downloadFileNormal(url, savePath);
		} catch (Exception e) {
			e.printStackTrace();
			succ = downloadFileNormal(url, savePath);
		} finally {

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				conn.disconnect();
			}

			// A failed download deletes the whole file, including bytes saved by earlier calls.
			if (!succ && saveFile.exists()) {
				saveFile.delete();
			}
		}

		MyLogUtil.e("FileUtil", "end download file:" + url);

		return succ;
	}

	public static boolean downloadFileNormal(String url, String savePath,
			FileAttr... header) {
		// Same as the full overload, without a progress callback.
		return downloadFileNormal(url, savePath, null, header);
	}

	/**
	 * 普通下载，网络错误，断点续传错误时使用这种方式保存文件
	 * 
	 * @param url
	 * @param savePath
	 * @return
	 */
	public static boolean downloadFileNormal(String url, String savePath,
			FileDownloadUpdate fileDownloadUpdate, FileAttr... header) {

		// header is optional; only its first element is used, to carry a last-modified time
		// between calls.
		boolean succ = false;

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
			return succ;
		}

		File saveFile = new File(savePath);
		long range = 0;

		if (saveFile.exists()) {
			range = saveFile.length();
		}

		InputStream is = null;
		RandomAccessFile fos = null;
		HttpURLConnection conn = null;
		try {
			URL urlAdd = new URL(url);
			conn = (HttpURLConnection) urlAdd.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(4000);
			conn.setReadTimeout(5000);
			if (header != null && header.length != 0) {
				if (header[0] != null) {
					// The stored value is parsed as milliseconds for If-Modified-Since; a
					// non-numeric value throws, the general catch takes it, and the file is then
					// deleted.
					conn.setIfModifiedSince(Long.valueOf(header[0].getEtag()));
				}

			}

			conn.connect();
			long total = conn.getContentLength();
			int code = conn.getResponseCode();
			// 200 counts as success, and so does 304 Not Modified after If-Modified-Since when
			// the file is on disk. Any other code leaves succ false.
			if (code == HttpURLConnection.HTTP_OK) {// http返回成功状态码
				int len = 0;
				is = conn.getInputStream();
				fos = new RandomAccessFile(saveFile, "rw");
				// A 200 reply carries the whole body, so it replaces any bytes on disk.
				fos.setLength(0);
				// Progress is counted from zero because the file was just truncated.
				range = 0;
				byte[] buf = new byte[1024];
				while ((len = is.read(buf)) != -1) {

					fos.write(buf, 0, len);

					if (fileDownloadUpdate != null) {
						range += len;
						// total is -1 when the server sends no length, and the uuid passed is
						// always empty.
						fileDownloadUpdate.onProgressUpdate(total, range, "");
					}
				}
				if (header != null && header.length != 0) {
					if (header[0] != null) {

						// Stores the reply's Last-Modified time, 0 when the server sends none, so
						// the next call can send it as If-Modified-Since.
						header[0].setEtag("" + conn.getLastModified());

					}

				}

				fos.close();
				succ = true;
			} else if (code == HttpURLConnection.HTTP_NOT_MODIFIED && saveFile.exists()) {
				succ = true;
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
			// Any outcome other than a full 200 body or a 304 with a file on disk removes the
			// file.
			if (!succ && saveFile.exists()) {
				saveFile.delete();
			}
		}

		return succ;

	}

	public static String getUTF8(String url) {
		if (TextUtils.isEmpty(url))
			return "";
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		String startUrl = url.substring(0, url.lastIndexOf("/") + 1);
		try {
			fileName = URLEncoder.encode(
					new String(fileName.toString().getBytes("UTF-8")), "UTF-8");
			// URLEncoder writes spaces as "+", which is form encoding; "%20" is the form a URL
			// path takes.
			fileName = fileName.replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return startUrl + fileName;
	}

	/**
	 * 获取聊天过滤词
	 * 
	 * @param path
	 * @return
	 */
	public static ArrayList<String> getCensorWords(String path) {
		// Each line of the file becomes one entry, empty lines included; a missing file or a read
		// error returns whatever was collected, often an empty list.
		ArrayList<String> censorWords = new ArrayList<String>();

		if (TextUtils.isEmpty(path)) {
			return censorWords;
		}

		FileReader fileReader = null;

		BufferedReader bBufferedReader = null;

		try {
			fileReader = new FileReader(path);
			bBufferedReader = new BufferedReader(fileReader);

			String lineText = "";
			while ((lineText = bBufferedReader.readLine()) != null) {
				censorWords.add(lineText);
			}

			bBufferedReader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bBufferedReader != null) {
				try {
					bBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return censorWords;

	}
	
	/**
	 * Returns null for an empty URL, for any exception, and when the body cannot be decoded as an
	 * image.
	 */
	public static Bitmap loadBitmapFromUrl(String url) {
		if (StringUtil.isEmpty(url)) {
			return null;
		}

		if (TextUtils.isEmpty(url)) {
			return null;
		}

		boolean succ = false;
		Bitmap map = null;
		HttpURLConnection conn = null;

		try {
			URL urlAdd = new URL(url);
			conn = (HttpURLConnection) urlAdd.openConnection();
			conn.setRequestMethod("GET");
			// "bytes=0-" asks for the whole body, so a server may answer with either 206 or 200.
			conn.setRequestProperty("range", "bytes=" + 0 + "-");
			conn.connect();
		
			int code = conn.getResponseCode();
			// A 206 or 200 reply is decoded; any other code still sets succ but leaves map null.
			if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {// 206：请求部分资源成功码
				MyLogUtil.e("FileUtil", "response code is not 206,error.");
			} else {
				map = BitmapFactory.decodeStream(conn.getInputStream());
			}
			succ = true;

			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return succ ? map:null;

	}
	
	/**
	 * An existing target is deleted first; the results of delete and renameTo are ignored, so the
	 * caller cannot tell whether the rename happened.
	 */
	public static void rename(String oldname, String newname) {

		if (StringUtil.isEmpty(oldname) || StringUtil.isEmpty(newname)) {
			return;
		}

		File oldFile = new File(oldname);
		File newFile = new File(newname);
		if (oldFile.exists()) {
			if (newFile.exists()) {
				newFile.delete();
				newFile = new File(newname);
			}
			
			oldFile.renameTo(newFile);

		}
	}
	
	/**
	 * The new name is the current Date.toString() plus ".png", whatever the source file type; that
	 * string changes only once a second.
	 */
	public static boolean moveTo(String path, String newDir){
		
		if (StringUtil.isEmpty(path) ||StringUtil.isEmpty(newDir)) {
			return false;
		}
		
		if (!isExist(path)) {
			return false;
		}
		
		File to = new File(newDir);

		return moveAs(path,
				to.getAbsolutePath() + File.separator + (new Date()).toString() + ".png", newDir);
	}
	
	/**
	 * newDir is created if missing, but the file goes to newPath; the result is renameTo's, false
	 * when the move fails.
	 */
	public static boolean moveAs(String path, String newPath,String newDir){
		
		if (StringUtil.isEmpty(path) || StringUtil.isEmpty(newPath)) {
			return false;
		}
		
		if (! isExist(path)) {
			return false;
		}
		
		if (StringUtil.isEmpty(newDir)) {
			return false;
		}
		
		File from = new File(path);
		File recomDir = new File(newDir);
		File to = new File(newPath);
		
		if (!recomDir.exists()) {
			recomDir.mkdirs();
		}
		
		return from.renameTo(to);
		
	}
	
	public static boolean copyTo(String path, String newDir){
		if (StringUtil.isEmpty(path) ||StringUtil.isEmpty(newDir)) {
			return false;
		}
		
		if (!isExist(path)) {
			return false;
		}
		
		File to = new File(newDir);

		return copyAs(path,
				to.getAbsolutePath() + File.separator + (new Date()).toString() + ".png", newDir);
	}
	
	/**
	 * FileOutputStream truncates an existing target, so the copy overwrites it; true is returned
	 * only after every byte is written.
	 */
	public static boolean copyAs(String path, String newPath,String newDir){
		
		if (StringUtil.isEmpty(path) ||StringUtil.isEmpty(newDir) 
				|| StringUtil.isEmpty(newPath)) {
			return false;
		}
		
		if (! isExist(path)) {
			return false;
		}
		
		File from = new File(path);
		File recomDir = new File(newDir);
		File to = new File(newPath);
		
		if (!recomDir.exists()) {
			recomDir.mkdirs();
		}
		
		InputStream read = null;
		FileOutputStream write = null;
		try {
			read = new FileInputStream(from);
			write = new FileOutputStream(to);
			byte[] buffer = new byte[1444];
			int length;
			 
			//读取方式为按字节读取
			while((length=read.read(buffer))!=-1){
				write.write(buffer,0,length);
			}
			write.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		} finally {
			DownloadIO.closeAll(read, write);
		}
		
		return false;
		
	}

	/**
	 * Builds the camera folder path on external storage without checking that it exists.
	 */
	public static String getAlbumPath(){
    	
    	final String DIR_CAMERA = "/DCIM/Camera";

		File sdCardDir = Environment.getExternalStorageDirectory(); // 获取跟目录
		String path = sdCardDir.getAbsolutePath() + DIR_CAMERA;
		return path;
    }
    
    /**
     * Sends the media scanner broadcast for the file's URI so that it is indexed and shows up in
     * gallery apps.
     */
    public static void updateAlbum(Context context,String path){
    	
    	File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		context .sendBroadcast(intent);

    }
    /**
     * todir is opened directly as the output file, so it must be a full file path; a missing
     * source does nothing, and errors are logged and swallowed.
     */
    public static void mCopyFile(String flist, String todir) {

			try {				
				
				File myFilePath = new File(flist);

				if(myFilePath.exists()){

					InputStream read = new FileInputStream(flist);
					FileOutputStream write = null;
					try {
					write = new FileOutputStream(todir);
				
					byte[] buffer = new byte[1444];
					int length;
					 
					//读取方式为按字节读取
					while((length=read.read(buffer))!=-1){
						write.write(buffer,0,length);
					}
					} finally {
						DownloadIO.closeAll(read, write);
					}
				}
			} catch (Exception e) {
				MyLogUtil.e("FileUtil", "复制单个文件操作出错");
				e.printStackTrace();
			}
			
		
	}
    
    /**
     * "/music/a.mp3" gives "/music"; a null or empty path gives "", and a path without a slash
     * throws, since lastIndexOf returns -1.
     */
    public static String getFolderPathByFilePath(String filePath){
    	
    	if (!StringUtil.isEmpty(filePath)) {
			return filePath.substring(0, filePath.lastIndexOf("/"));
		}
    	
    	return "";
    }
    
}
