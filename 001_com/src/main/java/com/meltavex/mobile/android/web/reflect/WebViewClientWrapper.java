/*
 * Forwards WebViewClient callbacks to a replaceable delegate by reflection. setDelegate stores the
 * delegate and, through Collector, the set of methods it shares with WebViewClient. invokeDelegate
 * finds the matching method under a read lock and calls it. When there is no delegate, no match or
 * the call fails, it throws NoSuchMethodException so a subclass can fall back to its own
 * behaviour.
 */
package com.meltavex.mobile.android.web.reflect;

import android.webkit.WebViewClient;

import com.meltavex.mobile.android.web.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TreeSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 封装了通过反射调用委托的WebViewClient方法的方法。
 * 
 * WebViewClientWrapper的子类必须通过该类的invokeDelegate调用WebViewClient的方法。<br>
 * 对getDelegate和setDelegate方法适当进行加锁操作，具备了一定的线程安全性。
 */
public class WebViewClientWrapper extends WebViewClient {
	private WebViewClient delegate;
	// 委托对象可调用的方法集合
	private TreeSet methods;
	// 读写锁
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	
	/**
	 * 在收集到的委托方法中，查找与WebViewClient中指定方法对应的方法。
	 */
	private Method findMethod(String name, Class ... parameterTypes) {
		try {
			// getMethod finds only public WebViewClient methods; an unknown signature is logged
			// and gives null.
			Method subclass = WebViewClient.class.getMethod(name, parameterTypes);
			if (methods == null || methods.isEmpty())
				return null;
			for (Object obj : methods) {
				Method method = (Method) obj;
				// Matching uses MethodComparator equality, not identity, because the set holds the
				// delegate class's own Method objects.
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
	public final WebViewClient getDelegate() {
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
				throw WebViewClientWrapper.<RuntimeException>sneakyThrow(new NoSuchMethodException());
			Method method = findMethod(name, classes);
			if (method == null)
				throw WebViewClientWrapper.<RuntimeException>sneakyThrow(new NoSuchMethodException());
			try {
				// getDelegate takes the read lock again, which ReentrantReadWriteLock allows for a
				// thread that already holds it.
				return method.invoke(getDelegate(), args);
			} catch (IllegalAccessException e) {
				Utils.logStackTrace(e);
			} catch (java.lang.IllegalArgumentException e) {
				Utils.logStackTrace(e);
			} catch (InvocationTargetException e) {
				Utils.logStackTrace(e);
				// The delegate's own exception is logged, then rethrown unwrapped from
				// InvocationTargetException.
				throw WebViewClientWrapper.<RuntimeException>sneakyThrow(e.getCause());
			}
			// Only access or argument errors reach this point, after being logged.
			throw WebViewClientWrapper.<RuntimeException>sneakyThrow(new NoSuchMethodException());
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * 设置委托对象。
	 */
	public final void setDelegate(WebViewClient delegate) {
		lock.writeLock().lock();
		try {
			this.delegate = delegate;
			// 收集方法列表
			if (delegate == null)
				return;
			// Setting null keeps the earlier method set, but the delegate null check in
			// invokeDelegate stops it from being used.
			methods = Collector.collectCommonMethods(WebViewClient.class, delegate.getClass());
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
		// The generic cast is erased, so any throwable leaves unchanged without a throws clause.
		throw (T) thrown;
	}
}
