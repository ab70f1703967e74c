package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list answer: the envelope {result, error, data} with the paging the request asked for.
 */
public class PageBean<T> implements Serializable {
    /** rows asked for per page */
    public static final int DEFAULT_PAGESIZE = 10;

    private int result;
    private String error;
    private List<T> data;
    private int pagesize = DEFAULT_PAGESIZE;
    private int pagecount = 1;

    /** back to the first page, at the default page size */
    public void initPage() {
        pagesize = DEFAULT_PAGESIZE;
        pagecount = 1;
    }

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
}
