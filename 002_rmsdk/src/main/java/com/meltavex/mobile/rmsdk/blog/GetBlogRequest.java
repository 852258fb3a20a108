/*
 * Holds the parameters of one blog.get call: id and user_id are required, the rest are optional
 * switches, a password and content paging. The nested Builder sets the two ids in its constructor,
 * forwards each optional setter to the request and returns itself for chaining. The paging setters
 * fall back to the values the fields start with, so contentPage and contentPageSize stay positive
 * however they are set, while the 0/1 switches accept any int.
 */
package com.meltavex.mobile.rmsdk.blog;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取一篇日志
 * 
 *
 */
@RestMethodName("blog.get")
public class GetBlogRequest extends RequestBase<GetBlogResponse>{
	
	/**
	 * 日志id
	 */
	@RequiredParam("id")
	private long id;
	
	/**
	 * 好友id
	 */
	@RequiredParam("user_id")
	private long userId;
	
	/**
	 * 是否需要返回html格式和网页格式,1--需要，0--不需要， 默认为0，不需要
	 */
	@OptionalParam("need_html")
	private int needHtml;
	
	/**
	 * 返回纯文本包括br标签 0--不包括，1--包括，默认为0，不包括
	 */
	@OptionalParam("only_br")
	private int onlyBr;

	/**
	 * 日志密码，如果没有编辑日志的权限则必填,否则为选填
	 */
	@OptionalParam("password")
	private String password;

	/**
	 * 是否返回desc_html字段数据，0--不返回，1--返回。默认为0，不返回
	 */
	@OptionalParam("only_desc")
	private int onlyDesc;
	
	/**
	 * 是否在页面显示内容，0--不显示， 1--显示。默认为0，不显示
	 */
	@OptionalParam("content_in_page")
	private int contentInPage;
	
	/**
	 * 是否返回今日、昨日、本月、本年的分组信息，0--不返回，1--返回。默认为0，不返回
	 */
	@OptionalParam("content_other_all")
	private int contentOtherAll;
	
	/**
	 * 需要返回的是第几页的内容。默认返回第1页
	 */
	@OptionalParam("content_page")
	private int contentPage = 1;
	
	/**
	 * 每页内容的长度，默认为900
	 */
	@OptionalParam("content_page_size")
	private int contentPageSize = 900;
	
	/**
	 * Protected, so outside this package and its subclasses the Builder is the way to get an
	 * instance.
	 */
	protected GetBlogRequest() {}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getNeedHtml() {
		return needHtml;
	}

	public void setNeedHtml(int needHtml) {
		this.needHtml = needHtml;
	}

	public int getOnlyBr() {
		return onlyBr;
	}

	public void setOnlyBr(int onlyBr) {
		this.onlyBr = onlyBr;
	}

	/**
	 * Null unless setPassword has been called.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getOnlyDesc() {
		return onlyDesc;
	}

	public void setOnlyDesc(int onlyDesc) {
		this.onlyDesc = onlyDesc;
	}

	public int getContentInPage() {
		return contentInPage;
	}

	public void setContentInPage(int contentInPage) {
		this.contentInPage = contentInPage;
	}

	public int getContentOtherAll() {
		return contentOtherAll;
	}

	public void setContentOtherAll(int contentOtherAll) {
		this.contentOtherAll = contentOtherAll;
	}

	public int getContentPage() {
		return contentPage;
	}

	public void setContentPage(int contentPage) {
		// A page below 1 falls back to the first page: 3 stays 3, while 0 or -2 become 1.
		this.contentPage = (contentPage > 0)?contentPage:1;
	}

	public int getContentPageSize() {
		return contentPageSize;
	}

	public void setContentPageSize(int contentPageSize) {
		// A size below 1 falls back to 900, the field's starting value: 500 stays 500, while 0
		// becomes 900.
		this.contentPageSize = (contentPageSize > 0)?contentPageSize:900;
	}
	
	/**
	 * 构造blog.get的请求构建器。
	 */
	public static class Builder {
		/**
		 * 当前的请求
		 */
		private GetBlogRequest request = new GetBlogRequest();

		/**
		 * 以必须参数来构造建造者
		 * @param id 日志id
		 * @param userId 好友id
		 */
		public Builder(long id, long userId) {
			// Both required ids are applied here, so every request from a Builder carries them;
			// the optional fields keep their starting values (0, null, 1 and 900) until set.
			request.setId(id);
			request.setUserId(userId);
		}

		/**
		 * 设置是否需要返回html格式和网页格式
		 * @param needHtml
		 * @return builder
		 */
		public Builder setNeedHtml(int needHtml) {
			// Passed through unchanged, so a value other than 0 or 1, such as 2, is stored as is.
			request.setNeedHtml(needHtml);
			return this;
		}
		
		/**
		 * 设置是否纯文本包括br标签
		 * @param onlyBr
		 * @return builder
		 */
		public Builder setOnlyBr(int onlyBr) {
			request.setOnlyBr(onlyBr);
			return this;
		}
		
		/**
		 * 设置日志密码
		 * @param password
		 * @return builder
		 */
		public Builder setPassword(String password) {
			request.setPassword(password);
			return this;
		}
		
		/**
		 * 设置是否返回desc_html字段数据
		 * @param onlyDesc
		 * @return builder
		 */
		public Builder setOnlyDesc(int onlyDesc) {
			request.setOnlyDesc(onlyDesc);
			return this;
		}
		
		/**
		 * 设置是否在页面显示内容
		 * @param contentInPage
		 * @return builder
		 */
		public Builder setContentInPage(int contentInPage) {
			request.setContentInPage(contentInPage);
			return this;
		}
		
		/**
		 * 设置是否返回今日、昨日、本月、本年的分组信息
		 * @param contentOtherAll
		 * @return builder
		 */
		public Builder setContentOtherAll(int contentOtherAll) {
			request.setContentOtherAll(contentOtherAll);
			return this;
		}
		
		/**
		 * 设置是获取第几页的内容
		 * @param contentPage
		 * @return builder
		 */
		public Builder setContentPage(int contentPage) {
			// Goes through the request's own setter, so the fallback to page 1 applies here too.
			request.setContentPage(contentPage);
			return this;
		}
		
		/**
		 * 设置每页内容的长度
		 * @param contentPageSize
		 * @return builder
		 */
		public Builder setContentPageSize(int contentPageSize) {
			// Uses the same fallback as the request setter, so 0 or a negative size is stored as
			// 900.
			request.setContentPageSize(contentPageSize);
			return this;
		}
		
		/**
		 * 创建 GetBlogRequest
		 * @return GetBlogRequest
		 */
		public GetBlogRequest create() {
			// Hands back the single instance this Builder owns; later Builder calls keep changing
			// it.
			return request;
		}
	}
}
