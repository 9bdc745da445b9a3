-- Dictionaries that the code reads by the ids in ResourceConsts.
INSERT IGNORE INTO rb_cha_spec (cha_spec_id, cha_spec_name, cha_spec_code) VALUES
(101002, '数据类型', 'VALUE_TYPE'),
(701001, '厂商', 'VENDOR'),
(701002, '数据交互协议', 'DATA_EXCHANGE_PROTOCOL'),
(701003, '规格类型', 'SPEC_TYPE'),
(701004, '单位', 'UNIT'),
(701009, '通信协议', 'PHYSICAL_PROTOCOL'),
(701016, '认证类型', 'AUTH_TYPE');

INSERT IGNORE INTO rb_cha_spec_val (cha_spec_val_id, cha_spec_id, display_value, code, value, data_status) VALUES
(101002001, 101002, '文本', 'TXT', '01', '1'),
(101002002, 101002, '数字', 'INT', '02', '1'),
(101002003, 101002, '枚举型', 'ENUM', '03', '1'),
(101002004, 101002, '单精度浮点型', 'FLOAT', '04', '1'),
(101002005, 101002, '双精度浮点型', 'DOUBLE', '05', '1'),
(101002006, 101002, '布尔型', 'BOOL', '06', '1'),
(101002007, 101002, '日期', 'TIME', '07', '1'),
(101002008, 101002, '数组', 'ARRAY', '08', '1'),
(701001001, 701001, '默认厂商', 'DEFAULT_VENDOR', '01', '1'),
(701002001, 701002, '字符串', 'String', '01', '1'),
(701002002, 701002, '十六进制', 'Hex', '02', '1'),
(701002003, 701002, '二进制', 'Binary', '03', '1'),
(701003001, 701003, '终端', 'TERMINAL', '01', '1'),
(701003002, 701003, '网关', 'GATEWAY', '02', '1'),
(701003003, 701003, '平台网关', 'PLATFORM_GATEWAY', '03', '1'),
(701004001, 701004, '摄氏度', '°C', '01', '1'),
(701004002, 701004, '百分比', '%', '02', '1'),
(701004003, 701004, '米', 'm', '03', '1'),
(701004004, 701004, '千瓦时', 'kWh', '04', '1'),
(701009001, 701009, 'MQTT', 'MQTT', '01', '1'),
(701009002, 701009, 'CoAP', 'COAP', '02', '1'),
(701009003, 701009, 'LWM2M', 'LWM2M', '03', '1'),
(701009004, 701009, 'Modbus', 'MODBUS', '04', '1'),
(701009005, 701009, 'TCP', 'TCP', '05', '1'),
(701009006, 701009, 'HTTP', 'HTTP', '06', '1'),
(701009007, 701009, 'JT808', 'JT808', '07', '1'),
(701009008, 701009, '充电桩', 'CHARGE', '08', '1'),
(701009009, 701009, 'OPC UA', 'OPCUA', '09', '1'),
(701009010, 701009, 'IEC104', 'IEC104', '10', '1'),
(701016001, 701016, '全部', 'ALL', '01', '1'),
(701016002, 701016, 'ProductKey', 'PRODUCT_KEY', '02', '1'),
(701016003, 701016, '设备ID', 'DEVICE_ID', '03', '1');

-- The base message types: message specs of no product.
INSERT IGNORE INTO cb_spec (spec_id, spec_name, spec_code, data_status, create_date) VALUES
(1, '上报数据', 'MESSAGE_TYPE_UP_INFO', '1', NOW()),
(2, '上报告警', 'MESSAGE_TYPE_UP_ALARM', '1', NOW()),
(3, '上报故障', 'MESSAGE_TYPE_UP_FAULT', '1', NOW()),
(4, '上报状态', 'MESSAGE_TYPE_UP_STATUS', '1', NOW()),
(5, '下发指令', 'MESSAGE_TYPE_DOWN_COMMAND', '1', NOW());

INSERT IGNORE INTO res_terminal_message_spec (spec_id, message_code, message_spec_type) VALUES
(1, 'MESSAGE_TYPE_UP_INFO', 'MESSAGE_TYPE_UP_INFO'),
(2, 'MESSAGE_TYPE_UP_ALARM', 'MESSAGE_TYPE_UP_ALARM'),
(3, 'MESSAGE_TYPE_UP_FAULT', 'MESSAGE_TYPE_UP_FAULT'),
(4, 'MESSAGE_TYPE_UP_STATUS', 'MESSAGE_TYPE_UP_STATUS'),
(5, 'MESSAGE_TYPE_DOWN_COMMAND', 'MESSAGE_TYPE_DOWN_COMMAND');
