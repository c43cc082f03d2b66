package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

/**
 * Stand-in for the Bmob SDK's query answer (see cn.bmob.v3.BmobQuery). The rows are filled as
 * objects of the type that the subclass names.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
