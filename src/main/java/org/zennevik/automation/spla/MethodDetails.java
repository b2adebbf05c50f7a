/*
 * Holds one keyword for Compiler: the reflected method, the object it is invoked on, the name
 * scripts call it by, and its parameter and return types, all set by Compiler's loaders.
 */
package org.zennevik.automation.spla;

import java.lang.reflect.Method;

public class MethodDetails {
  Class [] paramsType;
  /**
   * The receiver passed to invoke: the current CoreLib or a plugin instance created at load time.
   */
  Object object;
  Method mthod;
  String methodName;
  /**
   * executeMethod compares its name with "void" to decide whether a result can be stored.
   */
  Class returnType;
  
  public void setParamsType(Class [] paramsType){
	  this.paramsType = paramsType;
  }
  public Class [] getParamsType(){
	  return paramsType;
  }
  public void setObject(Object object){
	  this.object = object ;
  }
  public Object getObject(){
	  return object ;
  }
  public void setMthod(Method mthod){
	  this.mthod = mthod;
  }
  public Method getMthod(){
	  return mthod;
  }
  public void setMethodName(String methodName){
	  this.methodName = methodName;
  }
  public String getMethodName(){
	  return methodName;
  }
  public void setReturnType(Class returnType){
	  this.returnType = returnType;
  }
  public Class getReturnType(){
	  return returnType;
  }
}
