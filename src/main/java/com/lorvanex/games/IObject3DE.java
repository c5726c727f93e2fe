/*
 * Declares per-axis movement (updateX/Y/Z) and rotation (rotateX/Y/Z) operations, each taking an
 * IControl and each allowed to throw any exception.
 */
package com.lorvanex.games;

import com.lorvanex.games.ui.IControl;

public interface IObject3DE {
	
	public void     updateX(IControl gameControl) throws Exception;
	public void     updateY(IControl gameControl) throws Exception;
	public void     updateZ(IControl gameControl) throws Exception;

	
	public void     rotateX(IControl gameControl) throws Exception;
	public void     rotateY(IControl gameControl) throws Exception;
	public void     rotateZ(IControl gameControl) throws Exception;
	

}
