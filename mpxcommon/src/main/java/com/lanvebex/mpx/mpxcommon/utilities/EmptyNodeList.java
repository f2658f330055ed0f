/*
 * A NodeList that reports length zero and throws MpxApplicationException from item for every
 * index, so loops bounded by getLength never reach item.
 */
package com.lanvebex.mpx.mpxcommon.utilities;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmptyNodeList implements NodeList {

	@Override
	public Node item(int index) {		
		throw new MpxApplicationException(new Exception());
	}

	@Override
	public int getLength() {
		return 0;
	}
}
