/*
 * A greenDAO entity for one shelf row. The id, bookId, path, name and two time stamps are stored,
 * while book and select live only in memory, so select starts false on every loaded or new
 * instance.
 */
package com.vellazo.data.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.readium.r2.testapp.db.Book;

/**
 * 书架上的一本书，book 是 Readium 书库里对应的书，select 是书架管理时的选中状态，两者都不入库
 */
@Entity
public class ShelfBook {
    /**
     * A null id on insert lets greenDAO pick the next number.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long bookId;
    private String bookPath;
    private String bookName;
    /**
     * Primitive longs are 0 when never set, so they cannot be null like bookId.
     */
    private long creationTime;
    private long modifyTime;
    @Transient
    private Book book;
    @Transient
    private boolean select;

    /**
     * Covers only stored columns; book stays null and select false.
     */
    public ShelfBook(Long id, Long bookId, String bookPath, String bookName, long creationTime, long modifyTime) {
        this.id = id;
        this.bookId = bookId;
        this.bookPath = bookPath;
        this.bookName = bookName;
        this.creationTime = creationTime;
        this.modifyTime = modifyTime;
    }

    public ShelfBook() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBookId() {
        return this.bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getBookPath() {
        return this.bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getCreationTime() {
        return this.creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Null unless setBook ran on this instance, loaded rows included.
     */
    public Book getBook() {
        return this.book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    /**
     * Named getSelect rather than isSelect, so Kotlin code sees it as the property select.
     */
    public boolean getSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
