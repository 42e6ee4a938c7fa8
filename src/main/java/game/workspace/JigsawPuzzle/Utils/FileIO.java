/*
 * Static helpers for working with files through string paths: existence and size checks, recursive
 * counting, size totals and listing, copying, moving and deleting, UTF-8 text reading and writing,
 * CSV parsing, daily log files, and saving bitmaps. The methods share no state and build File
 * objects from the paths they are given, joining child names with "/". loadCSV is built on read,
 * and log is built on read plus write. The recursive walkers carry an accumulator (a count, a byte
 * total or a list) through their calls, so the caller supplies the starting value, such as 0 or an
 * empty list.
 */
package game.workspace.JigsawPuzzle.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only constants and static methods, so it is used without creating an instance.
 */
public class FileIO {
    
    /** 디버그 태그 */
    protected static final String DEBUG_TAG = "*** FileIO ***";
    
    /** 로그 플래그 */
    private static final boolean m_bFlagLog = false;

    /** 정렬 - 없음 */
    public static final int ORDER_NONE = 0;
    
    /** 정렬 - 오름차순 */
    public static final int ORDER_ASC  = 1;
    
    /** 정렬 - 내림차순 */
    public static final int ORDER_DESC = 2;
    
    
    /**
     * Holds the mode values passed to deleteDir, which chooses between files, subdirectories or
     * everything.
     */
    public class DeleteDir {
        /**
         * These are the mode values for deleteDir.
         */
        public static final int FILE_DELETE = 0;
        public static final int SUB_DELETE = 1;
        public static final int ALL_DELETE = 2;
    }

    /**
     * [파일 존재여부 확인] 파일 존재여부를 확인한다.
     * 
     * @param file 경로를 포함한 파일명
     */
    public static boolean isFile(String file) {
        File mFile = new File(file);
        return mFile.exists();
    }
    
    /**
     * [디렉토리 존재여부 확인] 해당 디렉토리가 존재하는지 확인한다.
     * 
     * @param dir 경로
     */
    public static boolean isDirectory(String dir) {
        File mFolder = new File(dir);
        return mFolder.isDirectory();        
    }
    
    /**
     * 디렉토리를 생성한다.
     * 
     * @param path 생성할 경로
     */
    @SuppressWarnings("deprecation")
    public static boolean mkDir(String path) {
        // Unlike the other methods, this one resolves path under the external storage root.
        // File.mkdirs returns true only when it actually creates the directory, so an existing
        // directory gives false.
        File mFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), path);
        return mFile.mkdirs();
    }

    /**
     * 파일이 없으면 빈 파일을 생성한다.
     * 
     * @param path 파일경로
     */
    public static boolean mkFile(String path) {
        File mFile = new File(path);
        FileOutputStream mOut = null;
        // Opening a FileOutputStream on a missing path creates it as an empty file; any exception
        // is swallowed. The result comes from exists() afterwards, so an existing file returns
        // true and is left untouched.
        if(!mFile.exists()) {
            try {
                mOut = new FileOutputStream(mFile);
                if(mOut == null) return false;
            } catch (Exception e) {
            } finally {
                if(mOut != null) try { mOut.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return mFile.exists();
    }
    
    /**
     * [파일 최종 수정날짜 추출] 해당 파일의 최종 수정날짜를 추출한다.
     * 
     * @param file 경로를 포함한 파일명
     */
    public static Date getLastModified(String file) {
        File mFile = new File(file);
        // Returns null when the file is missing.
        return (mFile.exists() ? new Date(mFile.lastModified()) : null);
    }
    
    /**
     * [파일 길이 추출] 파일의 길이를 추출한다.
     * 
     * @param file 경로를 포함한 파일명
     */
    public static long getLength(String file) {
        File mFile = new File(file);
        // A missing file and an empty file both give 0.
        return (mFile.exists() ? mFile.length() : 0);
    }
    
    /**
     * [디렉토리 파일 갯수] 해당 디렉토리에 있는 파일의 갯수를 확인한다.
     * 
     * @param path 경로
     */
    public static int getFileCount(String path, String regular, int count) {
        // Walks the tree depth first and passes count through each call. A non-directory adds one
        // when its full joined path matches regular; String.matches needs the whole path to match.
        // Directories themselves never count. Example: "a" holding "a/x.png" and "a/b/y.txt", with
        // regular ".*\\.png" and count 0, returns 1.
        File mFile = new File(path);
        if(mFile.isDirectory()) {
            String[] strFiles = mFile.list();
            for(int i=0; i < strFiles.length; i++) {
                count = getFileCount(path + "/" + strFiles[i], regular, count);
            }
            return count;
        } else {
            if(path.matches(regular)) {
                return count + 1;
            } else {
                return count;
            }
        }        
    }

    /**
     * [디렉토리 파일 용량합] 해당 디렉토리에 있는 파일의 용량을 확인한다.
     * 
     * @param path 경로
     */
    public static int getFileCapacity(String path, String regular, int capacity) {
        // Does the same walk as getFileCount but adds the length of each matching file. The
        // running total is an int, so each long length is narrowed when it is added.
        File mFile = new File(path);        
        if(mFile.isDirectory()) {
            String[] strFiles = mFile.list();
            for(int i=0; i < strFiles.length; i++) {
                capacity  = getFileCapacity(path + "/" + strFiles[i], regular, capacity);
            }
            return capacity;
        } else {
            if(path.matches(regular)) {
                return (int)(capacity + mFile.length());
            } else {
                return capacity;
            }
        }        
    }
    
    /**
     * [디렉토리 내 파일명 추출] 해당 디렉토리 내에 존재하는 파일명을 추출한다.
     * 
     * @param path 경로
     * @param ext 파일 확장자
     * @param isRegular 정규식 여부
     * @param lowerCase 소문자로 검색 유무
     * @param isDir 디렉토리 유무
     * @param order 오름/내림 ASC, DESC
     */
    public static String[] getFilenames(final String path, final String ext, final boolean isRegular, final boolean lowerCase,
    										 final boolean isDir, final int order) {
        // Returns null when path is not a directory. The filter only decides which names are kept;
        // the returned strings keep their original case even when lowerCase is set.
        File mFolder = new File(path);
        String[] strFiles;
        
        if(!mFolder.isDirectory()) {
            strFiles = null;
        } else {
            strFiles = mFolder.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    String strFilename;
                    if(lowerCase) {
                        strFilename = name.toLowerCase();
                    } else {
                        strFilename = name;
                    }
                    // A directory is accepted first when isDir is set. Otherwise, a non-empty ext
                    // is either matched as a whole-name regex or treated as a suffix after a dot.
                    // With an empty ext, any existing entry passes, because isFile only checks
                    // existence, so directories are kept too. When lowerCase is set, the
                    // lowercased name is also used to build the path for these checks.
                    return  (isDir && isDirectory(path + "/" + strFilename)) ? true :
                                (ext.length() > 0 ? (isRegular ? strFilename.matches(ext) : strFilename.endsWith("." + ext)) :
                                     (isFile(path + "/" + strFilename)));
                }
            });
            List<String> mFiles = new ArrayList<String>();
            
            // 정렬 방식에 따라 파일명을 삽입 정렬한다.
            switch(order) {
                // Insertion sort, ignoring case: each name goes before the first stored name that
                // compares greater than or equal to it. Example: "b", "A", "c" gives [b], then [A,
                // b], then [A, b, c].
                case FileIO.ORDER_ASC:
                    for(int i=0; i < strFiles.length; i++) {
                        boolean bInsert = false;
                        for(int j=0; j < mFiles.size(); j++) {
                            if(mFiles.get(j).compareToIgnoreCase(strFiles[i]) >= 0) {
                                mFiles.add(j, strFiles[i]);
                                bInsert = true;
                                break;
                            }
                        }
                        if(!bInsert) mFiles.add(strFiles[i]);
                    }
                    strFiles = mFiles.toArray(new String[mFiles.size()]);
                    break;
                // Each name goes before the first stored name that compares smaller than it, which
                // builds a case-insensitive descending list. ORDER_NONE or any other value keeps
                // the order from File.list, which is unspecified.
                case FileIO.ORDER_DESC:
                    for(int i=0; i < strFiles.length; i++) {
                        boolean bInsert = false;
                        for(int j=0; j < mFiles.size(); j++) {
                            if(mFiles.get(j).compareToIgnoreCase(strFiles[i]) < 0) {
                                mFiles.add(j, strFiles[i]);
                                bInsert = true;
                                break;
                            }
                        }
                        if(!bInsert) mFiles.add(strFiles[i]);
                    }
                    strFiles = mFiles.toArray(new String[mFiles.size()]);
                    break;
            }
        }
        return strFiles;
    } 
    
    /**
     * [재귀함수로 파일명 추출] 재귀하수로 디렉토리 내에 존재하는 파일을 추출한다.
     * 
     * @param startPath 경로
     * @param exts 파일 확장자들
     * @param list 리스트
     */
    public static List<String> getFilenames(final String startPath, final String[] exts, final List<String> list) {
        // The filter is run only for its side effects and accepts every name. Results go into the
        // caller's list. A directory is added before its contents, so the list is in pre-order.
        File mFile = new File(startPath);
        if(mFile.isDirectory()) {
            mFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    String strFullName = startPath + "/" + name;
                    if(new File(strFullName).isDirectory()) {
                        list.add(strFullName);
                        FileIO.getFilenames(strFullName, exts, list);
                    } else {
                        if(exts != null) {
                            for(String ext : exts) {
                                // Only the name is lowercased, so a mixed-case ext never matches.
                                // Example: exts {"png"} picks up "A.PNG".
                                if(name.toLowerCase().endsWith("." + ext)) {
                                    list.add(strFullName);
                                    return true;
                                }
                            }
                            return true;
                        } else {
                            list.add(strFullName);
                        }
                    }                    
                    return true;
                }
            });
        } else {
            // A non-directory startPath is added without any extension check.
            list.add(startPath);
        }
        return list;
    }
    
    /**
     * [확장자추출] 파일명에서 확장자를 추출한다.
     * 
     * @param file 추출파일명
     */
    public static String getFileExt(String file) {
        // The last 2–4 letters and the dot before them are returned. When nothing matches,
        // the whole string comes back unchanged.
        return file.replaceAll(".+(\\.[a-zA-Z]{2,4})$", "$1");
    }
    

    /**
     * [파일복사] 파일을 복사한다.
     * 
     * @param context Context
     * @param resId 소스 파일 리소스 ID
     * @param target 대상 파일
     */
    public static boolean copyResource(Context context, int resId, String target) {
        // Streams the raw resource into target 1 KB at a time, overwriting target. A failure while
        // opening or copying returns false once the finally block has closed the streams. A
        // failure during close is caught by the outer catch, which also leaves false.
        boolean bResult = false;
        InputStream mIS = context.getResources().openRawResource(resId);
        BufferedInputStream mBIS = new BufferedInputStream(mIS);
        try {
            FileOutputStream mOut = null;
            byte[] bBuffer = new byte[1024];
            try {
                mOut = new FileOutputStream(target);
                int nRead;
                while((nRead = mBIS.read(bBuffer)) != -1) {
                    mOut.write(bBuffer, 0, nRead);
                }
            } catch(IOException e) {
                return bResult;
            } finally {
                mBIS.close();
                if(mOut != null) mOut.close();
            }
            bResult = true;
        } catch (IOException e) {
        }
        return bResult;
    }
    
    /**
     * [파일복사] 파일을 복사한다.
     * 
     * @param source 소스 파일
     * @param target 대상 파일
     */
    public static boolean copy(String source, String target) {
        boolean bResult = false;

        // isFile only checks existence, so a directory source gets through here. It then fails to
        // open and the method returns false.
        if(FileIO.isFile(source)) {
            try {
                FileInputStream mIn = new FileInputStream(source);
                FileOutputStream mOut = null;
                byte[] bBuffer = new byte[1024];
                try {
                    mOut = new FileOutputStream(target);
                    int nRead;
                    while((nRead = mIn.read(bBuffer)) != -1) {
                        mOut.write(bBuffer, 0, nRead);
                    }
                } catch(IOException e) {
                    return bResult;
                } finally {
                    mIn.close();
                    if(mOut != null) mOut.close();
                }

                // Gives the copy the source's modification time. The result of setLastModified is
                // ignored.
                new File(target).setLastModified(new File(source).lastModified());
                bResult = true;
            } catch (IOException e) {
            }
        }
        return bResult;
    }
    
    /**
     * [파일이동] 파일을 이동한다.
     * 
     * @param source 소스 파일
     * @param target 대상 파일
     */
    public static boolean move(String source, String target) {
        File mSourceFile = new File(source);
        // Returns false for a missing source. Otherwise it returns renameTo's result as is, so any
        // rename the platform refuses gives false and leaves the source in place.
        return (!mSourceFile.exists() ? false : mSourceFile.renameTo(new File(target)));
    }
    
    /**
     * [파일쓰기] 파일에 데이터를 쓴다.
     * 
     * @param file 쓰기할 파일명
     * @param content 쓰기할 내용
     * @throws IOException 입출력 오류
     */
    public static void write(String file, String content) throws IOException {
        // Creates or truncates the file. getBytes uses the platform default charset, which is
        // UTF-8 on Android and matches read.
        FileOutputStream mOut = new FileOutputStream(file);
        try {
            mOut.write(content.getBytes());
        } catch(IOException e) {
            // The exception is rethrown unchanged; the try exists so the finally block closes the
            // stream.
            throw e;
        } finally {
            if(mOut != null) mOut.close();
        }
        
    }
    
    /**
     * [파일읽기] 파일의 데이터를 읽는다.
     * 
     * @param file 읽을 파일명
     * @throws IOException 입출력 오류
     */
    public static String read(String file) throws IOException {
        // Decodes the whole file as UTF-8 in 1024-char chunks and returns it as a single string.
        // IOExceptions reach the caller after both streams are closed.
        StringBuffer mContent = new StringBuffer();
        char[] cBuffer = new char[1024];
        FileInputStream mFile = new FileInputStream(file);
        InputStreamReader mReader;
        mReader = new InputStreamReader(mFile, "UTF8");
        try {
            int nRead;
            while((nRead = mReader.read(cBuffer)) != -1 ) {
                mContent.append(cBuffer, 0, nRead);
                cBuffer = new char[1024];
            }
        } catch(IOException e) {
            throw e;
        } finally {
            if(mReader != null) mReader.close();
            if(mFile != null) mFile.close();
        }
        return mContent.toString();
    }
    
    /**
     * [파일명 변경] 파일의 이름을 변경한다.
     * 
     * @param file 변경할 파일
     * @param rename 바뀔 파일
     */
    public static boolean rename(String file, String rename) {
        File mFile = new File(file);
        // Unlike move, this does not check existence first; renameTo simply returns false.
        return (mFile.renameTo(new File(rename)));
    }
    
    /**
     * [파일삭제] 파일을 삭제한다.
     * 
     * @param file 삭제할 파일명
     */
    public static boolean delete(String file) {
        File mFile = new File(file);
        // Only regular files are deleted; a directory or a missing path returns false.
        return (mFile.isFile() ? mFile.delete() : false);
    }
    
    /**
     * [파일들삭제] 파일들을 삭제한다.
     * 
     * @param path 경로
     * @param file 삭제할 파일 대상 문자열
     * @see #deleteDir(String, String[], int)
     */
    public static int delete(String path, String file) {
        // With an empty ext, every existing entry in path is listed, in ascending order, and
        // nothing below it is visited.
        String files[] = getFilenames(path, "", false, false, false, ORDER_ASC);
        int nCount = 0;
        for(int i=0; files != null && i < files.length; i++) {
            // file is used as a regex prefix. Example: "img_" matches "img_1.png" and "img_a".
            // nCount counts matching names, not successful deletions, so a matching subdirectory
            // is counted though delete refuses it.
            if(files[i].matches("^" + file + ".*")) {
                delete(path + "/" + files[i]);
                nCount++;
            }
        }
        return nCount;
    }
    
    /**
     * [파일들삭제] 디렉토리안의 파일들을 삭제한다.
     * 
     * @param path 경로
     * @param exts 파일확장자들
     * @param mode 0: 파일만 삭제, 1: 서브디렉토리만 삭제, 2: 전부삭제
     */
    public static boolean deleteDir(final String path, final String[] exts, final int mode) {
        // The filter is run for its side effects. FILE_DELETE removes only files directly in path.
        // SUB_DELETE removes each subdirectory entirely but keeps the files in path. ALL_DELETE
        // does both and then removes path itself. The method returns true whatever happens.
        File mFile = new File(path);
        mFile.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                String strFullName = path + "/" + name;
                if(mode != DeleteDir.FILE_DELETE && isDirectory(strFullName)) {
                    // Subdirectories are always cleared with ALL_DELETE and the same exts. When
                    // exts is set, only matching files go at every level, and a subdirectory is
                    // removed only if that empties it.
                    deleteDir(strFullName, exts, DeleteDir.ALL_DELETE);
                } else if(mode != DeleteDir.SUB_DELETE) {
                    if(isFile(strFullName)) {
                        if(exts != null) {
                            for(String ext : exts) {
                                if(name.toLowerCase().endsWith("." + ext)) {
                                    FileIO.delete(strFullName);
                                    return true;
                                }
                            }
                            return true;
                        } else {
                            FileIO.delete(strFullName);
                        }                        
                    }
                }
                return true;
            }
        });
        
        if(mode == DeleteDir.ALL_DELETE) {
            // File.delete fails on a non-empty directory, so path stays whenever files not
            // matching exts remain in it.
            mFile.delete();
        }        
        return true;
    }

    /**
     * [CSV파일로딩] CSV파일을 로딩해서 리스트 형태로 반환.
     * 
     * @param file 파일명
     */
    public static List<String[]> loadCSV(String file) {
        // Returns an empty list when the file is missing or cannot be read.
        List<String[]> mListCSV = new ArrayList<String[]>();
        if(isFile(file)){
            String strContent = null;
            try {
                strContent = read(file);
            } catch (IOException e) {
            }
            if(strContent != null) {
                // A double-quoted field without inner quotes is captured in group 1, commas
                // included. Otherwise a run of non-comma characters is captured in group 2. Empty
                // fields between commas produce no match.
                String strPattern = "[\"]{1}([^\"]*)\"|([^,]+)";
                Pattern mPattern = Pattern.compile(strPattern);
                // "|" is removed from the input because it is used below to join and then split
                // the fields. CRLF and CR both end a record; lines separated only by "\n" stay in
                // one record.
                String[] strArrays = strContent.replace("|", "").replace("\r\n", "\r").split("\r");
                for(int i=0; i < strArrays.length; i++) {
                    if(strArrays[i].trim().length() > 0) {
                        // Example: the line "a,b",c yields "a,b" and then c, which are joined as
                        // a,b|c and split back into ["a,b", "c"]. The line a,,b gives ["a", "b"],
                        // and spaces after commas are kept.
                        Matcher mMatcher = mPattern.matcher(strArrays[i]);
                        String strResult = "";
                        while(mMatcher.find()) {
                            if(strResult.length() > 0) strResult += "|";
                            if(mMatcher.group(1) != null) {
                                strResult += mMatcher.group(1);
                            } else {
                                strResult += mMatcher.group(2);
                            }
                        }
                        // A line that produces no fields, such as ",,,", adds no row.
                        if(strResult.length() > 0) {
                            mListCSV.add(strResult.split("\\|"));
                        }                        
                    }
                }                
            }
        }
        return mListCSV;
    }
    
    /**
     * [로그기록] 파일 로그를 기록함.
     */
    public static void log(String path, String file, String msg) {
        // Does nothing unless path is an existing directory, so the directory must exist before
        // logging.
        if(isDirectory(path)) {
            Date mDate = new Date();
            // The file name has the form file_YYYYMMDD.log. The deprecated Date getters count
            // years from 1900 and months from 0, which is why 1900 and 1 are added.
            String strFile = String.format(path + "/" + file + "_%04d%02d%02d.log", 1900 + mDate.getYear(), 1 + mDate.getMonth(), mDate.getDate());
            String strLog = "";
            // The whole existing log is read, trimmed and rewritten with the new line appended.
            // When the file is missing, read throws and strLog stays empty, so the first entry has
            // no leading newline.
            try { strLog = read(strFile).trim() + "\n";} catch (IOException e) {}
            // Each entry is written as "YYYY/MM/DD HH:MM.SS : msg". Write failures are ignored.
            try { write(strFile, strLog + String.format("%04d/%02d/%02d %02d:%02d.%02d : %s", 1900 + mDate.getYear(), 1 + mDate.getMonth(), mDate.getDate(), mDate.getHours(), mDate.getMinutes(), mDate.getSeconds(), msg)); } catch(IOException e) {}
        }                    
    }
    
    /**
     * Writes img as PNG to filename plus ".png". The quality of 100 has no effect, because PNG is
     * lossless. bResult starts true and becomes false only when an exception is thrown.
     */
    public static boolean savePNG(Context context, String filename, Bitmap img) {
        boolean bResult = true;
        FileOutputStream mStream = null;
        try {
            mStream = new FileOutputStream(filename + ".png");
            img.compress(Bitmap.CompressFormat.PNG, 100, mStream);
        } catch(Exception e) {
            e.printStackTrace();
            bResult = false;
        } finally {
            if(mStream != null) {
                try {
                    mStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bResult;
    }
    
    public static void deletePNG(Context context, String filename) {
        // filename here is a bare name, looked up in the app's internal files directory. Only the
        // first exact match for the name plus ".png" is deleted.
        File[] mFiles = context.getFilesDir().listFiles();
        for(int i=0; i < mFiles.length; i++) {
            if(mFiles[i].getName().equals(filename + ".png")) {
                mFiles[i].delete();                
                break;
            }
        }
    }
    
    /**
     * Writes img as JPEG to path plus ".jpg", passing quality (0–100) straight to compress. The
     * result is false only when an exception is thrown.
     */
    public static boolean saveJPEG(String path, Bitmap img, int quality) {
        boolean bResult = true;
        OutputStream mStream = null;
        try {
            mStream = new FileOutputStream(path + ".jpg");
            img.compress(Bitmap.CompressFormat.JPEG, quality, mStream);
        } catch(Exception e) {
            bResult = false;
        } finally {
            if(mStream != null) {
                try {
                    mStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bResult;
    }
}
