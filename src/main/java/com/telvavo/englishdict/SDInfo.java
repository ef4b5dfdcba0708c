/*
 * Reads the system file etc/vold.fstab and keeps only the lines that start with dev_mount. The
 * first such line stands for the internal device and the second for the external one. Each
 * getInternalInfo or getExternalInfo call reads the file again, splits the chosen line and copies
 * fields 1 to 4 into one shared DevInfo, so a later call overwrites the object an earlier call
 * returned. getInstance lazily makes one shared instance, though the constructor is also public.
 */
package com.telvavo.englishdict;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 *  SD卡检测详细类
 *  通过该检测，可以得知sd卡的
 *  1) _label
 *  2) _path（内核挂载的原始路径）
 *  3) _mount_point（app使用的映射路径）
 *  4) _sysfs_path（内核挂载的映射路径）
 *  信息
 */
public class SDInfo {
    // vold.fstab 中的字段定义
    public final String HEAD                = "dev_mount";
    public final String LABEL               = "<label>";
    public final String MOUNT_POINT         = "<mount_point>";
    public final String PATH                = "<part>";
    public final String SYSFS_PATH          = "<sysfs_path1...>";
    // 结合文件定义，拆分字段，方便快速索引
    private final int NLABEL            = 1;
    /**
     * Positions in a split line: 0 is the dev_mount keyword, then label, mount point, path and
     * sysfs path, in the same order as the strings above.
     */
    private final int NPATH             = 3;
    private final int NMOUNT_POINT      = 2;
    private final int NSYSFS_PATH       = 4;
    
    /**
     * Indices into cache, not field positions: the first dev_mount line counts as internal, the
     * second as external.
     */
    private final int DEV_INTERNAL      = 0; // 内部存储设备
    private final int DEV_EXTERNAL      = 1; // 外部存储设备
    
    // contant
    private final File   VOLD_FSTAB;
    // vold.fstab 中以 dev_mount 开头的行
    private ArrayList<String> cache = new ArrayList<String>();
    private DevInfo info;
    private static SDInfo dev = null;
    // 单例
    public static SDInfo getInstance(){
        if (null == dev){
            dev = new SDInfo();
        }
        return dev;
    }
    
    
    public SDInfo(){
        // Built from the Android system root directory plus etc/vold.fstab; the file is not opened
        // until getInfo runs.
        VOLD_FSTAB = new File( Environment.getRootDirectory().getAbsoluteFile()
                        + File.separator + "etc" + File.separator + "vold.fstab");
    }

    /** 面向用户的接口 */
    interface IDev{
        public SDInfo.DevInfo getInternalInfo();
        public SDInfo.DevInfo getExternalInfo();
    }
    /** 单个设备的详细参数类
     * 由于不会有面向用户的赋值操作, 所以接口中的赋值全是private
     */
    public class DevInfo {
        private String label;
        private String path;
        private String mount_point;
        private String sysfs_path;
        
        /** GETTER */
        public String getLabel() {
            return label;
        }
        /** getter */
        public String getMount_point() {
            return mount_point;
        }
        /** getter */
        public String getPath() {
            return path;
        }
        /** getter */
        public String getSysfs_path() {
            return sysfs_path;
        }
        
        /** SETTER */
        private void setLabel(String label) {
            this.label = label;
        }
        /** setter */
        private void setMount_point(String mount_point) {
            this.mount_point = mount_point;
        }
        /** setter */
        private void setPath(String path) {
            this.path = path;
        }
        /** setter */
        private void setSysfs_path(String sysfs_path) {
            this.sysfs_path = sysfs_path;
        }
    }
    
    /** get the DevInfo of device n*/
    private DevInfo getInfo(int device){
        if (this.info == null){
            this.info = new DevInfo();
        }
        
        try {
            // An IOException leaves cache empty, because it was cleared before reading, so the
            // bounds check below then returns null.
            initVoldFstabToCache();// 更新cache 
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // This also covers a file with a single dev_mount line, where getExternalInfo returns
        // null.
        if (device >= cache.size()){
            // 超界，返回空
            return null;
        }
        else{
            // 设置参数，支持制表符和空格两种分隔
            String[] sinfo;
            // If a line contains any tab, only tabs separate fields. For example, "dev_mount
            // sdcard /mnt/sdcard auto /devices/x" gives label sdcard, mount point /mnt/sdcard,
            // path auto and sysfs path /devices/x. A line with fewer than five fields throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            if (cache.get(device).contains("\t")){
                sinfo = cache.get(device).split("\t");
            }else{
                sinfo = cache.get(device).split(" ");
            }
            
            this.info.setLabel(sinfo[NLABEL]);
            this.info.setMount_point(sinfo[NMOUNT_POINT]);
            this.info.setPath(sinfo[NPATH]);
            this.info.setSysfs_path(sinfo[NSYSFS_PATH]);
            
            return this.info;
        }
    }
    
    /** 刷新内存cache */
    @SuppressWarnings("resource")
	private void initVoldFstabToCache() throws IOException{
        cache.clear();
        
        BufferedReader br = new BufferedReader(new FileReader(VOLD_FSTAB));
        String tmp = null;
        
        while ( null != (tmp = br.readLine()) ){
            // Lines are kept in file order; a line with leading whitespace or any other first word
            // is dropped.
            if (tmp.startsWith(HEAD)) cache.add(tmp);
        }
        
        br.close();
        cache.trimToSize();
    }
    
    /** 获取内置存储设备信息 */
    public DevInfo getInternalInfo(){
        return getInfo(DEV_INTERNAL);
    }
    /** 获取外置存储设备信息 */
    public DevInfo getExternalInfo(){
        return getInfo(DEV_EXTERNAL);
    }
}
