/*
 * Forwards WebChromeClient callbacks to a replaceable delegate by reflection. setDelegate stores
 * the delegate and, through Collector, the set of methods it shares with WebChromeClient.
 * invokeDelegate looks up the base method by name and parameter types, finds its counterpart in
 * that set with MethodComparator, and calls it on the delegate. A read-write lock lets invocations
 * run together while setDelegate excludes them. With no delegate, no match or a failed reflective
 * call, invokeDelegate throws NoSuchMethodException so the subclass can fall back.
 */
package com.meltavex.mobile.android.web.reflect;

import android.webkit.WebChromeClient;

import com.meltavex.mobile.android.web.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TreeSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 封装了通过反射调用委托的WebChromeClient方法的方法。
 * 
 * 子类的ChromeClient方法都应该通过该类的invokeDelegate方法去调用ChromeClient实例的方法。<br>
 * 对getDelegate和setDelegate方法适当进行加锁操作，具备了一定的线程安全性。
 */
public class WebChromeClientWrapper extends WebChromeClient {
	/**
	 * Guarded by lock; while null, every invokeDelegate call throws NoSuchMethodException.
	 */
	private WebChromeClient delegate;
	// 委托对象可调用的方法集合
	private TreeSet methods;
	// 读写锁
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	
	/**
	 * 在收集到的委托方法中，查找与WebChromeClient中指定方法对应的方法。
	 */
	private Method findMethod(String name, Class ... parameterTypes) {
		try {
			// getMethod finds only public WebChromeClient methods; an unknown name or signature is
			// logged and yields null.
			Method subclass = WebChromeClient.class.getMethod(name, parameterTypes);
			if (methods == null || methods.isEmpty())
				return null;
			for (Object obj : methods) {
				Method method = (Method) obj;
				// A linear scan with MethodComparator rather than a TreeSet lookup; 0 means the
				// delegate's method corresponds to the base one.
				if (MethodComparator.INSTANCE.compareMethods(method, subclass) == 0)
					return method;
			}
		} catch (NoSuchMethodException e) {
			Utils.logStackTrace(e);
		}
		return null;
	}
	
	/**
	 * 获取委托对象。
	 */
	public final WebChromeClient getDelegate() {
		lock.readLock().lock();
		try {
			return delegate;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * 通过反射调用委托对象的方法，无法调用时抛出NoSuchMethodException。
	 */
	protected final Object invokeDelegate(String name, Class[] classes, Object... args) throws NoSuchMethodException {
		try {
			lock.readLock().lock();
			if (delegate == null)
				throw WebChromeClientWrapper.<RuntimeException>sneakyThrow(new NoSuchMethodException());
			Method method = findMethod(name, classes);
			if (method == null)
				throw WebChromeClientWrapper.<RuntimeException>sneakyThrow(new NoSuchMethodException());
			try {
				return method.invoke(delegate, args);
			} catch (IllegalAccessException e) {
				Utils.logStackTrace(e);
			} catch (java.lang.IllegalArgumentException e) {
				Utils.logStackTrace(e);
			} catch (InvocationTargetException e) {
				// An exception raised inside the delegate method is rethrown as itself, unwrapped
				// from InvocationTargetException, even when it is checked.
				throw WebChromeClientWrapper.<RuntimeException>sneakyThrow(e.getTargetException());
			}
			// Reached only after an access or argument error has been logged.
			throw WebChromeClientWrapper.<RuntimeException>sneakyThrow(new NoSuchMethodException());
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * 设置委托对象。
	 */
	public final void setDelegate(WebChromeClient delegate) {
		lock.writeLock().lock();
		try {
			this.delegate = delegate;
			// 收集方法列表
			if (delegate == null)
				return;
			// Setting null leaves the earlier method set in place, but invokeDelegate tests
			// delegate first, so that set is not used.
			methods = Collector.collectCommonMethods(WebChromeClient.class, delegate.getClass());
			return;
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * 抛出受检异常而无需在方法签名中声明。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable leaves unchanged and the declared return value
		// is never produced.
		throw (T) thrown;
	}
}
