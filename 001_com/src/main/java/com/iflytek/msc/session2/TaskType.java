package com.iflytek.msc.session2;

/** What a SessionTask transfers. */
enum TaskType
{
	upload, download
}
