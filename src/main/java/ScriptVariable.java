//脚本变量
public class ScriptVariable {
	/**
	 * One named integer; value defaults to 0 and name to null.
	 */
	public String	name;	//变量名
	public int		value;	//变量值
}
