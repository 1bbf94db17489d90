package cn.jj.Bubblehuawei.huawei;

// 微信接口占位，AppActivity只创建它
class WXJavaAPI
{
}
