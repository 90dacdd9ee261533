/* Stand-in for Google Mobile Ads, which no registry reached here serves: no ad is ever loaded and no network is used. */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
