package com.meltavex.mobile.rmsdk.feed;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 发布站外双标题请求对象
 * 
 */
@RestMethodName("feed.publishFeed")
public class PublishFeedRequest extends RequestBase<PublishFeedResponse> {

	/**
	 * 标题
	 */
	@RequiredParam("title")
	private String title;
	/**
	 * 副标题
	 */
	@RequiredParam("content")
	private String content;
	/**
	 * 链接
	 */
	@RequiredParam("url")
	private String url;
	/**
	 * 图片
	 */
	@OptionalParam("image_src")
	private String imageSrc;
	/**
	 * 新鲜事正文
	 */
	@OptionalParam("message")
	private String message;
	/**
	 * 附加动作名称<br>
	 * 可以使用 {@link PublishFeedRequest#setActionName(String)} 设置
	 */
	@OptionalParam("action_name")
	private String actionName;
	/**
	 * 第二个动作链接<br>
	 * 可用 {@link PublishFeedRequest#setActionLink(String)} 设置
	 */
	@OptionalParam("action_link")
	private String actionLink;

	/**
	 * 客户端采集的用户信息<br>
	 * 可用{@link PublishFeedRequest#setClientInfo(String)}设置
	 */
	@OptionalParam("client_info")
	private String clientInfo;

	/**
	 * Protected, so outside the package and subclasses requests are made through Builder, which
	 * always fills title, content and url.
	 */
	protected PublishFeedRequest() {

	}

	/**
	 * get title
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * set title
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * get client info
	 * @return String
	 */
	public String getClientInfo() {
		return clientInfo;
	}

	/**
	 * set client info
	 * @param clientInfo
	 */
	public void setClientInfo(String clientInfo) {
		this.clientInfo = clientInfo;
	}

	/**
	 * get content
	 * @return String
	 */
	public String getContent() {
		return content;
	}

	/**
	 * set content
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * get url
	 * @return String
	 */
	public String getURL() {
		// Accessor names use URL while the field and request parameter are url. Code looking up a
		// property named url will not find getUrl here.
		return url;
	}

	/**
	 * set url
	 * @param url
	 */
	public void setURL(String url) {
		this.url = url;
	}

	/**
	 * get 图片
	 * @return String
	 */
	public String getImageSrc() {
		return imageSrc;
	}

	/**
	 * set 图片
	 * @param imageSrc
	 */
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	/**
	 * get 新鲜事正文
	 * @return String
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * set 新鲜事正文
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * get 动作名称
	 * @return String
	 */
	public String getActionName() {
		return actionName;
	}

	/**
	 * set 动作名称
	 * @param actionName
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * get 动作链接
	 * @return String
	 */
	public String getActionLink() {
		return actionLink;
	}

	/**
	 * set 动作链接
	 * @param actionLink
	 */
	public void setActionLink(String actionLink) {
		this.actionLink = actionLink;
	}

	/**
	 * Collects the three required values in its constructor. The optional fields stay null unless
	 * a setter is called.
	 */
	public static class Builder {
		/**
		 * 发布站外双标题Request
		 */
		private PublishFeedRequest request;

		/**
		 * 构造方法<br>
		 * 
		 * @see PublishFeedRequest#setTitle(String)<br>
		 *      {@link PublishFeedRequest#setContent(String)}<br>
		 *      {@link PublishFeedRequest#setURL(String)} <br>
		 */
		public Builder(String title, String content, String url) {
			// title, content and url are stored as given, including null. This Builder does no
			// checking.
			this.request = new PublishFeedRequest();
			request.setTitle(title);
			request.setContent(content);
			request.setURL(url);
		}

		/**
		 * set image
		 * 
		 * @see PublishFeedRequest#setImageSrc(String)
		 */
		public Builder setImageSrc(String imageSrc) {
			request.setImageSrc(imageSrc);
			return this;
		}

		/**
		 * set action name
		 * 
		 * @see PublishFeedRequest#setActionName(String)
		 */
		public Builder setActionName(String actionName) {
			request.setActionName(actionName);
			return this;
		}

		/**
		 * set action link
		 * 
		 * @see PublishFeedRequest#setActionLink(String)
		 */
		public Builder setActionLink(String actionLink) {
			request.setActionLink(actionLink);
			return this;
		}

		/**
		 * set client info
		 * 
		 * @see PublishFeedRequest#setClientInfo(String)
		 */
		public Builder setClientInfo(String clientInfo) {
			request.setClientInfo(clientInfo);
			return this;
		}

		/**
		 * set message
		 * 
		 * @see PublishFeedRequest#setMessage(String)
		 */
		public Builder setMessage(String message) {
			request.setMessage(message);
			return this;
		}

		/**
		 * 返回构建好的请求
		 */
		public PublishFeedRequest create() {
			// Returns the same instance on every call. Later Builder calls still change a request
			// already returned.
			return request;
		}

	}

}
