package cn.net.sylera.shikaotong.futures.units.download_downloading.model;

/**
 * 缓存视频记录 (CacheVideoUtil 的记录，字段名与记录的键相同)
 */
public class DownLoadingBean {
    public String id;
    public String courseNo;      //课程编号
    public String type;
    public String folder;        //缓存标识
    public int status;           //1 下载中，2 已下载
    public int totalCount;       //课程视频总数，不管下载与否
    public String path;          //本地文件
    public String title;
}
