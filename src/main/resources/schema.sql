CREATE TABLE IF NOT EXISTS cb_spec (
    spec_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spec_name VARCHAR(255),
    spec_code VARCHAR(255),
    description VARCHAR(1000),
    data_status VARCHAR(8),
    create_date DATETIME
);

CREATE TABLE IF NOT EXISTS cb_spec_cha_use (
    spec_char_use_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spec_id BIGINT,
    cha_spec_id BIGINT,
    INDEX (spec_id)
);

CREATE TABLE IF NOT EXISTS cb_spec_rel (
    spec_rel_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spec_id BIGINT,
    rel_spec_id BIGINT
);

CREATE TABLE IF NOT EXISTS res_resource_spec (
    spec_id BIGINT PRIMARY KEY,
    category_id BIGINT,
    device_model VARCHAR(255),
    product_key VARCHAR(64),
    physical_protocol BIGINT,
    data_exchange_protocol BIGINT,
    encryption BIGINT,
    industry_id BIGINT,
    auth_type VARCHAR(32),
    base_path VARCHAR(255),
    request_type VARCHAR(32),
    param_type VARCHAR(32),
    headers VARCHAR(1000),
    event_store_expires BIGINT,
    dynamic_registration VARCHAR(8),
    vendor_party_id BIGINT,
    vendor_code VARCHAR(64),
    vendor_name VARCHAR(255),
    product_status VARCHAR(8),
    res_spec_type BIGINT,
    icon_url VARCHAR(1000),
    is_template VARCHAR(8),
    template_spec_id BIGINT,
    create_op_id VARCHAR(64),
    op_id VARCHAR(64),
    create_org_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS res_terminal_message_spec (
    spec_id BIGINT PRIMARY KEY,
    resource_spec_id BIGINT,
    up_spec_id BIGINT,
    message_topic VARCHAR(255),
    message_code VARCHAR(255),
    message_spec_type VARCHAR(64),
    message_process_meta_id BIGINT,
    required VARCHAR(8),
    INDEX (resource_spec_id)
);

CREATE TABLE IF NOT EXISTS rb_cha_spec (
    cha_spec_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cha_spec_name VARCHAR(255),
    cha_spec_code VARCHAR(255),
    cha_spec_catalog_id BIGINT,
    value_type VARCHAR(8),
    description VARCHAR(1000),
    value_from VARCHAR(64),
    value_to VARCHAR(64),
    unit VARCHAR(64),
    is_customized BIGINT,
    range_interval VARCHAR(64),
    max_cardinality BIGINT,
    min_cardinality BIGINT
);

CREATE TABLE IF NOT EXISTS rb_cha_spec_val (
    cha_spec_val_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cha_spec_id BIGINT,
    display_value VARCHAR(255),
    code VARCHAR(64),
    value VARCHAR(255),
    data_status VARCHAR(8),
    INDEX (cha_spec_id)
);

CREATE TABLE IF NOT EXISTS rb_cha_spec_rel (
    cha_spec_rel_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    cha_spec_id BIGINT,
    rel_cha_spec_id BIGINT
);

CREATE TABLE IF NOT EXISTS res_resource_spec_category (
    category_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    category_name VARCHAR(255),
    up_category_id BIGINT,
    icon_url VARCHAR(1000),
    icon_file_id VARCHAR(64),
    description VARCHAR(1000),
    data_status VARCHAR(8),
    create_date DATETIME
);

CREATE TABLE IF NOT EXISTS res_resource_spec_rel (
    spec_rel_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spec_id BIGINT,
    res_spec_id BIGINT,
    rel_type VARCHAR(32),
    seq INT,
    res_spec_alias VARCHAR(255),
    relative_coordinate VARCHAR(255),
    remarks VARCHAR(1000),
    create_date DATETIME,
    done_date DATETIME
);

CREATE TABLE IF NOT EXISTS res_resource_spec_model_rel (
    spec_id BIGINT PRIMARY KEY,
    style TEXT,
    create_date DATETIME,
    done_date DATETIME
);

CREATE TABLE IF NOT EXISTS res_comm_reply_event (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command_id BIGINT,
    event_id BIGINT
);

CREATE TABLE IF NOT EXISTS res_message_parsing (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    message_spec_id BIGINT,
    message_parsing_code TEXT
);

-- Devices, kept by another module; the product lists count them.
CREATE TABLE IF NOT EXISTS res_terminal (
    resource_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    spec_id BIGINT,
    data_status INT,
    create_date DATETIME
);
